/*
 * Presents a file as a seekable byte source over a ParagonInputStream. The cursor in seekOffset
 * sets where each read starts, and those reads move it forward, while seek, position and skipBytes
 * set it directly. Length, name and path come from ParagonFileInfo, not from the stream.
 */
package com.evritia.exiv2jni

import android.net.Uri
import java.io.EOFException
import java.nio.ByteBuffer
import kotlin.experimental.and

class ParagonFile(val paragonFileInfo: ParagonFileInfo, val paragonInputStream: ParagonInputStream) {

    /**
     * Absolute offset for cursor-based reads; it starts at 0 and nothing here keeps it within the
     * file size.
     */
    var seekOffset = 0L

    var cancelled = false // set when a read fails; reported by shouldContinue()

    companion object {
        /**
         * Builds only the ParagonFileInfo; a ParagonFile also needs a ParagonInputStream.
         */
        fun createStorageSdkFile(
            name: String,
            size: Long,
            path: String,
            type: ParagonFileType,
            uri: Uri
        ) =
                ParagonFileInfo(name, size, path, type, uri)
    }

    fun shouldContinue(): Boolean {
        return !cancelled
    }

    /**
     * Moves forward but no further than the length in ParagonFileInfo and returns the bytes
     * skipped: from 90 of 100, skipping 20 stops at 100 and returns 10.
     */
    fun skipBytes(i: Int): Int {
        if (i <= 0) {
            return 0
        }
        val pos = getFilePointer()
        val len = length()
        var newpos = pos + i
        if (newpos > len) {
            newpos = len
        }
        seek(newpos, 0)
        return (newpos - pos).toInt()
    }

    fun ftell(): Long {
        return seekOffset
    }

    fun read(): Byte {
        return readByte()
    }

    fun read(headerData: ByteArray): Int {
        System.arraycopy(
                paragonInputStream.readBlock(
                        seekOffset,
                        headerData.size.toLong()
                ), 0, headerData, 0, headerData.size
        )
        seekOffset += headerData.size
        return headerData.size
    }

    /**
     * Reads at the absolute offset i, not at the cursor, but still moves the cursor forward by the
     * bytes received.
     */
    fun read(headerData: ByteBuffer, i: Long): Int {
        val readBlock = paragonInputStream.readBlock(
                i,
                headerData.remaining().toLong()
        )
        headerData.put(readBlock)
        seekOffset += readBlock.size.toLong()
        return readBlock.size
    }

    // the first argument is the length, the second the offset
    fun readBlockTagLib(size: Long, offset: Long): ByteArray {
        return paragonInputStream.readBlock(
                offset,
                size
        )
    }

    /**
     * End is exclusive: start 10 and end 30 ask for 20 bytes. The cursor stays where it is.
     */
    fun readBlock(start: Long, end: Long): ByteArray {
        val length = end - start
        return paragonInputStream.readBlock(start, length)
    }

    fun read(headerData: ByteBuffer): Int {
        val readBlock = paragonInputStream.readBlock(seekOffset, headerData.remaining().toLong())
        headerData.put(readBlock)
        seekOffset += readBlock.size.toLong()
        return readBlock.size
    }

    @Throws(EOFException::class)
    fun readFully(headerData: ByteArray) {
        readFully(headerData, 0, headerData.size.toLong())
    }

    /**
     * Reads at the cursor without moving it; an exception marks the file cancelled and returns
     * null.
     */
    fun readData(length: Long): ByteArray? {
        try {
            return paragonInputStream.readBlock(seekOffset, length)
        } catch (e: Exception) {
            cancelled = true
            return null
        }
    }

    fun length(): Long {
        return getFileLength()
    }

    /**
     * Asks the stream only for the bytes still missing, at seekOffset + n, until length is
     * reached; an empty block throws EOFException. The cursor moves only after the whole read.
     */
    @Throws(EOFException::class)
    fun readFully(headerData: ByteArray, offset: Int, length: Long) {
        var n = 0
        while (n < length) {
            val block = paragonInputStream.readBlockDataOffset(offset, seekOffset + n, length - n)
            System.arraycopy(block, 0, headerData, n, block.size)
            val size = block.size
            if (size <= 0) {
                throw EOFException()
            }
            n += size
        }
        seekOffset += length
    }

    fun readByte(): Byte {
        var readBlock = paragonInputStream.readBlock(seekOffset, 1)
        seekOffset += 1
        var singleRead = readBlock[0]
        singleRead = singleRead and 0xFF.toByte()
        return singleRead
    }

    fun position(offset: Long): Long {
        seekOffset = offset
        return seekOffset
    }

    fun position(): Long {
        return seekOffset
    }

    /**
     * Any other whence leaves the cursor unchanged; SEEK_END counts from the size in
     * ParagonFileInfo.
     */
    fun seek(offset: Long, whence: Int) { // whence (0 = SEEK_SET, 1 = SEEK_CUR, 2 = SEEK_END)
        when (whence) {
            0 -> {
                seekOffset = offset
            }
            1 -> {
                seekOffset += offset
            }
            2 -> {
                seekOffset = paragonFileInfo.size + offset
            }
        }
    }

    fun getFilePointer(): Long {
        return ftell()
    }

    fun getFileLength(): Long {
        return paragonFileInfo.size
    }

    val fileUri: String
        get() = paragonFileInfo.fileUri.toString()

    /**
     * AUDIO reports 2; IMAGE_VIDEO reports 1.
     */
    val fileType: Int
        get() = when (paragonFileInfo.type) {
            ParagonFileType.AUDIO -> 2
            else -> 1
        }

    fun getName(): String {
        return paragonFileInfo.name
    }

    fun getAbsolutePath(): String {
        return getPath()
    }

    fun size(): Long {
        return getFileLength()
    }

    fun getPath(): String {
        return paragonFileInfo.path
    }
}
