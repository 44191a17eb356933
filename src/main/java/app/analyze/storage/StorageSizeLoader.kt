/*
 * Builds PhoneDataCounts for one MediaProvider storage, meant to run off the main thread as a
 * Callable. It queries the image, video and audio providers for the phone or the SD card and the
 * file entries for the storage itself. It keeps only entries whose file exists, then sums each
 * category's file lengths and counts its entries.
 */
package app.analyze.storage

import app.analyze.storage.AnalyzeStorageViewModel.PhoneDataCounts
import app.analyze.storage.AnalyzeStorageViewModel.SizeInfo
import app.data.media.PhoneMediaProvider
import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import com.selnobex.tote.dbinterface.phone.wrappers.AudioWrapper
import com.selnobex.tote.dbinterface.phone.wrappers.ImageWrapper
import com.selnobex.tote.dbinterface.phone.wrappers.VideoWrapper
import com.selnobex.tote.utils.file.FileUtils
import java.io.File
import java.util.concurrent.Callable
import me.everything.providers.android.media.MediaProvider
import timber.log.Timber

class StorageSizeLoader(private val presenter: AnalyzeStorageViewModel,
                        private val storage: MediaProvider.Storage) : Callable<PhoneDataCounts> {

    /**
     * A null path counts as absent for filtering and as zero bytes for size.
     */
    private fun fileExists(path: String?) = path != null && File(path).exists()
    private fun fileLength(path: String?) = if (path != null) File(path).length() else 0L

    override fun call(): PhoneDataCounts {
        val phone = PHONE_STORAGE_TYPE.STORAGE_TYPE_PHONE
        val sdcard = PHONE_STORAGE_TYPE.STORAGE_TYPE_SDCARD
        val mp = PhoneMediaProvider(presenter.context)

        // Provider errors are logged and treated as an empty result;
        // the second MediaProvider storage maps to the SD card.
        val images = try {
            // Any ordinal other than 1 falls back to the phone.
            mp.imageProvider.getAll(if (storage.ordinal == 1) sdcard else phone).filter { fileExists(it.path) }
        } catch (e: Exception) {
            Timber.e(e)
            listOf<ImageWrapper>()
        }

        val videos = try {
            mp.videoProvider.getAll(if (storage.ordinal == 1) sdcard else phone).filter { fileExists(it.path) }
        } catch (e: Exception) {
            Timber.e(e)
            listOf<VideoWrapper>()
        }

        val audios = try {
            mp.audioProvider.getAll(if (storage.ordinal == 1) sdcard else phone).filter { fileExists(it.path) }
        } catch (e: Exception) {
            Timber.e(e)
            listOf<AudioWrapper>()
        }

        val files = try {
            // Unlike the media lists, this passes the MediaProvider storage itself rather than the
            // mapped phone or SD card type.
            mp.getFileEntries(storage).filter { File(it.source.path).exists() }
        } catch (e: Exception) {
            Timber.e(e)
            listOf<FileUtils.FileEntry>()
        }

        // For example, two images of 1000 and 2500 bytes give SizeInfo(3500, 2). A provider
        // failure gives (0, 0), and a file removed after filtering adds 0 bytes, because
        // File.length returns 0 for a missing file.
        val imageSize = SizeInfo(images.map { fileLength(it.path) }.sum(), images.size)
        val audioSize = SizeInfo(audios.map { fileLength(it.path) }.sum(), audios.size)
        val videoSize = SizeInfo(videos.map { fileLength(it.path) }.sum(), videos.size)
        val documentSize = SizeInfo(files.map { File(it.source.path).length() }.sum(), files.size)

        return PhoneDataCounts(imageSize, audioSize, videoSize, documentSize)
    }
}
