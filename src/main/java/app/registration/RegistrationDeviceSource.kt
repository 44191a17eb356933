/*
 * Reads a registration XML document into RegistrationDeviceInfo and holds the VolumeRepository
 * that the repository uses to list volumes.
 */
package app.registration

import app.audio.loader.VolumeRepository
import org.xmlpull.v1.XmlPullParser
import javax.inject.Inject

class RegistrationDeviceSource @Inject
constructor(val volumeRepository: VolumeRepository) {

    // Walks the parser to the end of the document, remembering the open tag name so that text
    // inside SERIAL_NUM, ID and PRODUCT is stored and text in any other tag is ignored. Tags that
    // never appear leave empty strings, and a repeated tag keeps its last text.
    fun parseDeviceInfo(parser: XmlPullParser): RegistrationDeviceInfo {
        var serialNumber = ""
        var productName = ""
        var deviceId = ""

        var currentTagName = ""
        while (parser.next() != XmlPullParser.END_DOCUMENT) {

            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    currentTagName = parser.name
                }
                XmlPullParser.END_TAG -> {
                    // Clearing the name on an end tag stops whitespace between elements from
                    // overwriting a captured value.
                    currentTagName = ""
                }
                XmlPullParser.TEXT -> {
                    when (currentTagName) {
                        "SERIAL_NUM" -> {
                            serialNumber = parser.text
                        }
                        "ID" -> {
                            deviceId = parser.text
                        }
                        "PRODUCT" -> {
                            productName = parser.text
                        }
                        "SETUP_URL" -> {
                        }
                        "COLOR" -> {
                        }
                        "FORMAT" -> {
                        }
                    }
                }

            }
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                }
                XmlPullParser.TEXT -> {
                }
                XmlPullParser.END_TAG -> {
                }
            }
        }

        return RegistrationDeviceInfo(serialNumber, productName, deviceId)
    }
}
