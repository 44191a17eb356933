package app.metadata

/**
 * JAudioTagger result
 * */
data class JAudioMeta(val audioFile: b.j.a.p.e.a.a): MetaResult()
