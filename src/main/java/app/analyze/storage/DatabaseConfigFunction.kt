/*
 * Maps an opened AppDatabase to the MediaIndex this function was built with, after calling that
 * index's init with the database, so the same index instance is returned.
 */
package app.analyze.storage

import app.sync.folders.MediaIndex
import com.selnobex.tote.dbinterface.AppDatabase
import io.reactivex.functions.Function

class DatabaseConfigFunction(private val storageSizes: MediaIndex) : Function<AppDatabase, MediaIndex> {
    override fun apply(configuration: AppDatabase): MediaIndex {
        return storageSizes.apply {
            init(configuration)
        }
    }
}
