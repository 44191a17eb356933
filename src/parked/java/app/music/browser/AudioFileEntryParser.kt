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
class AudioFileEntryParser(private val audios: List<UsbAudioItem>?, private val volumeName: String) : SingleOnSubscribe<Any?> {

    /**
     * Emits only when audios is non-null; otherwise the emitter is never signalled from here.
     */
    override fun subscribe(emitter: SingleEmitter<Any?>) {
        Timber.d("FragmentMusicBrowserViewModel.parseListInBackground = " + Thread.currentThread().name)

        var list: List<Audio>? = null
        audios?.let { playlist ->
            list = playlist.map {
                // An item's title must not be null. An empty title falls back to the file name
                // after the last '/', e.g. "/Music/a.mp3" gives "a.mp3".
                var audio: Audio? = null
                audio = Audio(
                        if (it.title?.isNotEmpty()!!) it.title else it.path.substring(it.path.lastIndexOf("/") + 1),
                        it.artist,
                        it.album,
                        it.genre,
                        it.duration,
                        it.year,
                        it.modificationTime,
                        it.size,
                        StorageSDKFileSource.storageSDKIOSource(it.getPathWithVolume(volumeName)),
                        StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE).setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, it.getPathWithVolume(volumeName).substring(it.getPathWithVolume(volumeName).lastIndexOf('/') + 1))
                                .setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION, it.modificationTime)
                                .setOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE, it.size)
                                .generate(),
                        if (it.artPath.isEmpty()) "" else it.getArtPathWithVolume(volumeName)
                )
                audio
            }
        }

        // An empty input list is still emitted as an empty list.
        list?.let {
            emitter.safeOnSuccess(it)
        }
    }
}
