/*
 * Rx function that chooses the next step for the grouped database files: when the external drive
 * manager reports the device ready, the map passes on unchanged inside a Single; otherwise the
 * storage volumes are fetched, mapped by VolumeSourceFunction, and MissingFileFilter drops every
 * file whose name appears in that result.
 */
package app.audio.loader

import androidx.collection.ArrayMap
import io.reactivex.Single
import java.io.File

class DatabaseFilesPipeline<T, R>(
    private val session: VolumeSession,
) :  io.reactivex.functions.Function<Any, Any>
{
    override fun apply(allDbFiles: Any): Any {
        allDbFiles as ArrayMap<String, ArrayList<File>>
        return if (session.externalDriveManager.isDeviceReady) {
            Single.just(allDbFiles)
        } else {
            session.storageSDKVolumeRepository.fetchVolumes()
                .map(VolumeSourceFunction(session))
                .map(MissingFileFilter<Any, Any>(session, allDbFiles))
        }
    }

}
