/*
 * Builds one Audio for the given song from its file info on the fragment's current label, ignoring
 * the value passed to apply.
 */
package app.music.tracks

import app.audio.metadata.AudioLoader
import app.ext.getFileInfo
import app.media.songs.UsbAudioItem
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.musicutil.Audio
import io.reactivex.functions.Function

class AudioSingleLoader(
    val holder: SongListFragment,
    val song: UsbAudioItem
) : Function<Any, Audio> {
    override fun apply(o1: Any): Audio {

        val fs = StorageSDKFileSource.storageSDKIOSource(
            song.buildUrl(
                holder.folderNavigator
                    .currentLabel
            )
        )
        // Blocks until the file info arrives; an error is thrown out of apply.
        val file: StorageSDKFile = getFileInfo(fs).blockingGet()
        return AudioLoader.buildAudio(song, fs, file)
    }
}
