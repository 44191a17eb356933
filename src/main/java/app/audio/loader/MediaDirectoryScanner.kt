/*
 * Rx function that ignores its input and returns, in a fresh list, the audio files the
 * AudioLoader's crawler finds under FileUtils.sdCardPath.
 */
package app.audio.loader

import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.functions.Function
import java.io.File

class MediaDirectoryScanner(
    private val audioLoader: AudioLoader,
) : Function<Any, Any>{

    override fun apply(disregard: Any): Any {
        val fileList = ArrayList<File>()
        audioLoader.crawler.findMediaFiles(
            fileList, File(FileUtils.sdCardPath),
            arrayOf(FileExtensionUtils.FILE_TYPES.AUDIO), true
        )
        return fileList
    }

}
