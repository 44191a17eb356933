/*
 * Parses just enough of the FLV layout to reach the first tag and decode its AMF0 name and value.
 * This happens once, on the first access of flvMeta, through lazy. read walks the file header,
 * checks that the first tag is a script tag and hands the bytes to readValue, which recurses
 * through readPairs for objects and arrays.
 */
package app.metadata.subtitles

import app.metadata.FLVMetaData
import java.io.DataInputStream
import java.io.FileInputStream
import java.net.URL

/**
 * Reads the onMetaData script tag at the head of an FLV file: the uri is a URL when isRemote, a
 * local path otherwise. flvMeta is null when the file is no FLV, has no onMetaData first, or
 * cannot be read.
 */
class FlvMetaReader(private val uri: String, private val isRemote: Boolean) {

    val flvMeta: FLVMetaData? by lazy {
        try {
            // Any exception, including a stream shorter than the header, gives null; use closes
            // the stream in either case.
            DataInputStream((if (isRemote) URL(uri).openStream() else FileInputStream(uri)).buffered()).use { read(it) }
        } catch (e: Exception) {
            null
        }
    }

    private fun read(input: DataInputStream): FLVMetaData? {
        val signature = ByteArray(3).also { input.readFully(it) }
        if (String(signature, Charsets.US_ASCII) != "FLV") return null
        input.skipBytes(2) // version, flags
        // The header's 4-byte offset includes the 9 bytes already read, so the usual offset of 9
        // skips only the 4-byte previous tag size.
        input.skipBytes(input.readInt() - 9 + 4) // rest of the header, PreviousTagSize0
        if (input.readUnsignedByte() != SCRIPT_TAG) return null
        input.skipBytes(10) // data size, timestamp, stream id
        if (readValue(input) != "onMetaData") return null
        // The value after the name must be a map, from an object or an ECMA array; anything else
        // means no metadata.
        val values = readValue(input) as? Map<*, *> ?: return null
        // A missing value, or one that is not a number, becomes 0.0.
        fun number(key: String) = (values[key] as? Double) ?: 0.0
        return FLVMetaData(values["duration"]?.toString(), number("width"), number("height"),
                number("audiodatarate"), number("videodatarate"), number("filesize"),
                values["creationdate"] as? String, "video/x-flv", number("framerate"))
    }

    /** One AMF0 value: numbers as Double, objects and ECMA arrays as maps, what is not needed as null. */
    private fun readValue(input: DataInputStream): Any? = when (input.readUnsignedByte()) {
        0 -> input.readDouble()
        1 -> input.readUnsignedByte() != 0
        2 -> input.readUTF()
        3 -> readPairs(input)
        8 -> input.skipBytes(4).let { readPairs(input) } // the count is a hint: the end marker ends it
        10 -> (0 until input.readInt()).map { readValue(input) }
        // A date is read as its millisecond double, and the 2-byte time zone after it is skipped.
        11 -> input.readDouble().also { input.skipBytes(2) }
        12 -> String(ByteArray(input.readInt()).also { input.readFully(it) }, Charsets.UTF_8)
        else -> null // null, undefined
    }

    /** Key and value pairs up to the empty key that the object-end marker follows. */
    private fun readPairs(input: DataInputStream): Map<String, Any?> {
        val pairs = HashMap<String, Any?>()
        while (true) {
            val key = input.readUTF()
            // The empty key is followed by one end-marker byte, which is skipped so the next read
            // starts after it.
            if (key.isEmpty()) return pairs.also { input.skipBytes(1) } // OBJECT_END
            pairs[key] = readValue(input)
        }
    }

    companion object {
        private const val SCRIPT_TAG = 18
    }
}
