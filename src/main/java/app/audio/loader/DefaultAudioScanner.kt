/*
 * Rx function that ignores its input and returns the audio files the AudioLoader's crawler finds
 * under AppConstants.savedToPath.
 */
package app.audio.loader

import com.selnobex.tote.AppConstants
import com.selnobex.tote.utils.file.FileExtensionUtils
import java.io.File

class DefaultAudioScanner(

    private val audioLoader: AudioLoader,
) : io.reactivex.functions.Function<Any, Any>
{
    override fun apply(disregard: Any): Any {
        // A new list on each call, filled in place by findMediaFiles, so results from earlier runs
        // never carry over.
        val fileList = ArrayList<File>()
        audioLoader.crawler.findMediaFiles(
            fileList, File(AppConstants.savedToPath),
            arrayOf(FileExtensionUtils.FILE_TYPES.AUDIO), true
        )
        return fileList
    }

}
