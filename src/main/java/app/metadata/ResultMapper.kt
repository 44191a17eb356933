/*
 * Adapts a native string map into a MetaResult for use in an Rx map. An empty map becomes
 * NoMetaParagonRetry carrying the file, so callers can retry; anything else becomes NdkMetadata.
 */
package app.metadata

import com.evritia.exiv2jni.ParagonFile
import io.reactivex.functions.Function
import java.util.HashMap

class ResultMapper(private val file: ParagonFile) : Function<HashMap<String, String>, MetaResult> {

    override fun apply(it: HashMap<String, String>): MetaResult {
        return if (it.isEmpty()) {
            NoMetaParagonRetry(file)
        } else {
            NdkMetadata(it)
        }
    }
}
