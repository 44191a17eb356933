/*
 * Turns a list of UsbAudioItem into Audio objects appended to the shared resultList. File info is
 * looked up per song on the fragment's current volume label, and results come back only through
 * that list.
 */
package app.music.tracks

import app.audio.metadata.AudioLoader
import app.ext.getFileInfo
import app.media.songs.UsbAudioItem
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.musicutil.Audio
import io.reactivex.functions.Function

class AudioListLoader(
    val holder: SongListFragment,
    val resultList: ArrayList<Audio>
) : Function<Any, Unit> {
    override fun apply(o1: Any) {
        val usbAudioIos = (o1 as List<UsbAudioItem>)
        for (song in usbAudioIos) {
            val fs = StorageSDKFileSource.storageSDKIOSource(
                song.buildUrl(
                    holder.folderNavigator
                        .currentLabel
                )
            )
            // Blocks the calling thread for each song; a failure throws out of apply with the
            // earlier songs already added.
            val file: StorageSDKFile = getFileInfo(fs).blockingGet()
            val audio = AudioLoader.buildAudio(song, fs, file)
            resultList.add(audio)
        }
    }
}
