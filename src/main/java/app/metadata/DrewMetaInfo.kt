package app.metadata

import com.drew.metadata.Metadata

/**
 * metadata-extractor result
 * */
data class DrewMetaInfo(val metadata: Metadata?): MetaResult()
