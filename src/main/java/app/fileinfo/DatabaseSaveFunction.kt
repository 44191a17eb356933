/*
 * Rx mapping step that passes an opened AppDatabase to the MediaIndex's init and emits Unit.
 */
package app.fileinfo

import app.sync.folders.MediaIndex
import com.selnobex.tote.dbinterface.AppDatabase
import io.reactivex.functions.Function

internal class DatabaseSaveFunction(val store: MediaIndex) : Function<AppDatabase, Unit> {
    override fun apply(database: AppDatabase) {
        store.init(database)
    }
}
