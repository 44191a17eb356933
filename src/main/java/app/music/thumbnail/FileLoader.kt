/*
 * Maps its Unit input to the item's offline file. The file is found through a storage-SDK source
 * built from the item's URL for the holder's volumeName.
 */
package app.music.thumbnail

import app.ext.getOfflineFile
import app.media.songs.UsbAudioItem
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import java.io.File

class FileLoader(val holder: TrackViewHolder,val item:UsbAudioItem) : Function<Unit, SingleSource<out File>> {

    override fun apply(it: Unit): SingleSource<out File> {
        val source = StorageSDKFileSource.storageSDKIOSource(item.buildUrl(holder.volumeName))
        val offlineFile = source.getOfflineFile()

        // A missing file becomes an error Single, because Single.just rejects null.
        return if (offlineFile != null) {
            Single.just(offlineFile)
        } else {
            Single.error(Exception())
        }
    }
}
