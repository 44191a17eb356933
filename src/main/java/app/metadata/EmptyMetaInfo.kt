package app.metadata

/**
 * When nothing to read
 * */
class EmptyMetaInfo: MetaResult(){}
