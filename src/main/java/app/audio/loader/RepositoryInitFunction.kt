/*
 * Turns an AppDatabase coming through an Rx map into a MediaIndex built on the given
 * DatabaseStatus and initialised with that database.
 */
package app.audio.loader

import app.sync.folders.DatabaseStatus
import app.sync.folders.MediaIndex
import com.selnobex.tote.dbinterface.AppDatabase
import io.reactivex.functions.Function

class RepositoryInitFunction(private val repository: DatabaseStatus): Function<Any, Any> {
    override fun apply(t: Any): Any {
        val database = t as AppDatabase
        val mainRepository = MediaIndex(repository)
        // init runs before the return, so the next step of the chain receives an index that is
        // already bound to the database.
        mainRepository.init(database)
        return mainRepository
    }
}
