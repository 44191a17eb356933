/*
 * Rx function that casts its input to AppDatabase, initialises the MediaIndex given at
 * construction with it and emits Unit, so later steps see an initialised index.
 */
package app.audio.loader

import app.sync.folders.MediaIndex
import com.selnobex.tote.dbinterface.AppDatabase

class DatabaseApplier<T, R>(
    val repository: MediaIndex
) : io.reactivex.functions.Function<Any, Any>
{
    override fun apply(appDatabase: Any): Any {
        appDatabase as AppDatabase
        repository.init(appDatabase)
        return Unit
    }

}
