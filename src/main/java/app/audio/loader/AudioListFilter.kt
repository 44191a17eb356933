/*
 * Wraps AudioLoader.filesToAudios as an Rx function that takes an untyped list of files and
 * returns the filtered Audio list.
 */
package app.audio.loader

import java.io.File

class AudioListFilter<T, R>(
    private val audioLoader: AudioLoader,
) :  io.reactivex.functions.Function<Any, Any>
{
    override fun apply(files: Any): Any {
        files as List<File>
        return AudioLoader.filesToAudios(audioLoader, files)
    }

}
