/*
 * Reads tag metadata from a file through a shared reader registry. The file's format name is
 * detected, the reader registered under that name is looked up, and its result is wrapped in
 * JAudioMeta. A format with no registered reader throws UnsupportedFormatException instead of
 * returning an empty result.
 */
package app.metadata.paragon

import app.metadata.JAudioMeta
import app.metadata.MetaResult
import app.metadata.UnsupportedFormatException
import app.metadata.paragon.tagger.audio.ReaderRegistry
import app.metadata.paragon.tagger.audio.util.FormatDetector
import com.evritia.exiv2jni.ParagonFile
import io.reactivex.functions.Function
import org.jaudiotagger.logging.ErrorMessage
import java.text.MessageFormat

class ParagonMetaFunction(private val file: ParagonFile) : Function<Unit, MetaResult> {
    override fun apply(it: Unit): MetaResult {
        // The shared registry is created on first use
        if (ReaderRegistry.defaultInstance == null) {
            ReaderRegistry.defaultInstance = ReaderRegistry()
        }
        val registry = ReaderRegistry.defaultInstance
        val name = FormatDetector.detect(file)
        // The lookup uses the exact detected name as the map key, and the name is put into the
        // exception message when nothing matches.
        val reader = registry.readers[name]
                ?: throw UnsupportedFormatException(
                        MessageFormat.format(ErrorMessage.NO_READER_FOR_THIS_FORMAT.msg, name))
        // Exceptions thrown here or above propagate out of apply, and inside an RxJava map they
        // become the Single's error signal.
        val fileMetaInfo = reader.read(file)
        // The detected name replaces whatever format (ext) the reader set.
        fileMetaInfo.ext = name
        return JAudioMeta(fileMetaInfo)
    }
}
