package app.metadata

import b.f.c.e

/**
 * metadata-extractor result
 * */
data class DrewMetaInfo(val metadata: e?): MetaResult()
