package app.documents.list

import com.selnobex.tote.utils.file.FileUtils

/**
 * Sort key: the source name upper-cased, so case does not matter.
 */
object FileNameUpperSelector : kotlin.jvm.functions.Function1<FileUtils.FileEntry, Any?> {
    override fun invoke(p1: FileUtils.FileEntry): Any? = p1.source.name.toUpperCase()
}
