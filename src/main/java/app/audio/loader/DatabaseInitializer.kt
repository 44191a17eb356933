/*
 * Initialises the given MediaIndex with an opened AppDatabase and emits Unit, so that a following
 * map step can return the index.
 */
package app.audio.loader

import app.sync.folders.MediaIndex
import com.selnobex.tote.dbinterface.AppDatabase
import io.reactivex.functions.Function

class DatabaseInitializer(private val fileManager: MediaIndex): Function<AppDatabase, Unit> {

    override fun apply(database: AppDatabase): Unit {
        fileManager.init(database)
        return Unit
    }
}
