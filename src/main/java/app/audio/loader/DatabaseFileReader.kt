/*
 * Rx function that takes database files grouped by key, reads them through VolumeDatabaseLoader on
 * a Single passed through ioToMainSingle, and on success stores the resulting map in the session
 * via DatabaseMapConsumer. It returns the Single unsubscribed, so the caller must subscribe to or
 * flatten it for the read to happen.
 */
package app.audio.loader

import androidx.collection.ArrayMap
import app.ext.ioToMainSingle
import app.tote.files.VolumeDatabaseLoader
import io.reactivex.Single
import io.reactivex.functions.Function
import java.io.File

class DatabaseFileReader<T, R>(
    val session: VolumeSession,
) : Function<Any, Any> {
    override fun apply(bFilesByDatabase: Any): Any {
        bFilesByDatabase as ArrayMap<String, ArrayList<File>>
        val single = Single.create(VolumeDatabaseLoader(
                    bFilesByDatabase,
                    session.context))
        val ioToMain = single.ioToMainSingle()
        // The consumer gets this reader so it can reach session when the databases arrive.
        return ioToMain.doOnSuccess(DatabaseMapConsumer(this))
    }
}
