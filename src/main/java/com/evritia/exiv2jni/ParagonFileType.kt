/*
 * Two file kinds; ParagonFile.fileType reports AUDIO as 2, others 1.
 */
package com.evritia.exiv2jni

enum class ParagonFileType {
    AUDIO,
    IMAGE_VIDEO
}
