/*
 * Builds a list of Audio entries from USB audio items on one volume and passes it to a Single's
 * emitter when subscribed. Each item's metadata is copied into an Audio. The Audio also gets a
 * storage IO source and a regular-file descriptor, both built from the item's buildUrl(volumeName)
 * result.
 */
package app.music.browser

import app.ext.safeOnSuccess
import app.media.songs.UsbAudioItem
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.musicutil.Audio
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import timber.log.Timber

/*
 *  Converts the given USB audio items into Audio entries on the given volume and emits the resulting list.
 */
class AudioFileEntryParser(private val audios: List<UsbAudioItem>?, private val volumeName: String) : SingleOnSubscribe<List<Audio>> {

    override fun subscribe(emitter: SingleEmitter<List<Audio>>) {
        Timber.d("FragmentMusicBrowserViewModel.parseListInBackground = " + Thread.currentThread().name)

        var list: List<Audio>? = null
        audios?.let { playlist ->
            list = playlist.map {
                var audio: Audio? = null
                // The title falls back to the text after the last "/" of fullPath. For example,
                // "/Music/a.mp3" gives "a.mp3". A path with no "/" gives index -1 + 1 = 0, so the
                // whole path is used.
                audio = Audio(
                        if (it.songName.isNotEmpty()) it.songName else it.fullPath.substring(it.fullPath.lastIndexOf("/") + 1),
                        it.artistName,
                        it.albumName,
                        it.genre,
                        it.duration,
                        it.year,
                        it.modifiedDate,
                        it.size,
                        StorageSDKFileSource.storageSDKIOSource(it.buildUrl(volumeName)),
                        StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE).setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, it.buildUrl(volumeName).substring(it.buildUrl(volumeName).lastIndexOf('/') + 1))
                                .setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION, it.modifiedDate)
                                .setOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE, it.size)
                                .generate(),
                        if (it.albumArt.isEmpty()) "" else it.getFullPath(volumeName)
                )
                audio
            }
        }

        // When audios is null, list stays null and nothing is passed to the emitter. An empty
        // input gives an empty list, which is still emitted.
        list?.let {
            emitter.safeOnSuccess(it)
        }
    }
}
