/*
 * Rx function that casts its input to a list of files and returns the Audio entries that
 * AudioLoader.filesToAudios builds and filters.
 */
package app.audio.loader

import com.selnobex.tote.utils.musicutil.Audio
import java.io.File

class AudioListMapper(
    private val audioLoader: AudioLoader,
) :  io.reactivex.functions.Function<Any, List<Audio>>
{
    override fun apply(t: Any): List<Audio> {
        t as List<File>
        return AudioLoader.filesToAudios(audioLoader, t)
    }

}
