package app.metadata

import org.jaudiotagger.audio.AudioFile

/**
 * JAudioTagger result
 * */
data class JAudioMeta(val audioFile: AudioFile): MetaResult()
