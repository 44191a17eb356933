package app.metadata

import com.evritia.exiv2jni.ParagonFile

/**
 * File to retry meta
 * */
data class NoMetaParagonRetry(val file: ParagonFile): MetaResult()
