/*
 * Parses a byte array as XML, with namespace processing off and the encoding left for the parser
 * to detect. The cursor moves to the first start tag before the device source reads the document.
 * The stream is closed afterwards, and parse and I/O errors propagate.
 */
package app.registration

import android.util.Xml
import io.reactivex.functions.Function
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.ByteArrayInputStream
import java.io.IOException

internal class XmlResponseParser(private val entityParser: RegistrationDeviceSource) : Function<ByteArray, RegistrationDeviceInfo> {
    @Throws(IOException::class, XmlPullParserException::class)
    override fun apply(file: ByteArray): RegistrationDeviceInfo {
        ByteArrayInputStream(file).use { input ->
            val parser = Xml.newPullParser()
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            parser.setInput(input, null)
            parser.nextTag()
            return entityParser.parseDeviceInfo(parser)
        }
    }
}
