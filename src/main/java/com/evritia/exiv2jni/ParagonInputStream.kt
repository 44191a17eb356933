/*
 * Random-access byte source that ParagonFile reads by offset and size.
 */
package com.evritia.exiv2jni

interface ParagonInputStream {

    fun length(): Long

    fun readBlock(offset: Long, size: Long): ByteArray

    fun readBlockDataOffset(offset: Int, position: Long, size: Long): ByteArray

    fun getName(): String

}
