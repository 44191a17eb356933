package app.audio.loader

import java.io.File

class AudioListMapper<T, R>(
    private val audioLoader: AudioLoader,
) :  io.reactivex.functions.Function<Any, Any>
{
    /**
     * Input must be a List<File>. The size and name filter of filesToAudios applies.
     */
    override fun apply(t: Any): Any {
        t as List<File>
        return AudioLoader.filesToAudios(audioLoader, t)
    }

}
