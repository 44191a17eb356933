/*
 * Builds one Audio per UsbAudioItem, in input order, with AudioLoader.buildAudio. Each item's
 * storage source comes from a URL built with the folder navigator's current label, so the result
 * depends on which folder is open when apply runs.
 */
package app.music.genre

import app.audio.metadata.AudioLoader
import app.ext.getFileInfo
import app.ext.getOfflineFile
import app.media.songs.UsbAudioItem
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.musicutil.Audio
import io.reactivex.functions.Function

/**
 * Transforms ,,UsbAudioItem'' to [Audio]
 *
 * @param [localFirst] when set, a downloaded local copy of the file is used if it exists
 */
internal class UsbAudioMapper(private val host: PlaylistsFragment, private val localFirst: Boolean) :
    Function<MutableList<UsbAudioItem>, ArrayList<Audio>> {

  override fun apply(usbAudioList: MutableList<UsbAudioItem>): ArrayList<Audio> {
    val outList = ArrayList<Audio>()
    for (i in 0 until usbAudioList.size) {
      val audioFile = usbAudioList[i]
      val source = StorageSDKFileSource.storageSDKIOSource(
          audioFile.buildUrl(host.folderNavigator.currentLabel))
      // With localFirst set and an existing offline copy, that copy becomes the source. Its
      // metadata is read with blockingGet, which blocks the calling thread, so apply should not
      // run on the main thread.
      if (localFirst) {
        val localFile = source.getOfflineFile()
        if (localFile?.exists() == true) {
          val sdkFileSource = StorageSDKFileSource.javaIOSource(localFile.path)
          val metaInfo = getFileInfo(sdkFileSource).blockingGet()
          outList.add(AudioLoader.buildAudio(audioFile, sdkFileSource, metaInfo, localFirst))
        } else {
          outList.add(
              (AudioLoader.buildAudio(usbAudioList[i], source, usbAudioList[i].getStorageFile(), localFirst)))
        }
      } else {
        outList.add(
            (AudioLoader.buildAudio(usbAudioList[i], source, usbAudioList[i].getStorageFile(), localFirst)))
      }
    }
    return outList
  }
}
