package app.documents.list

import com.selnobex.tote.utils.file.FileUtils

/**
 * Sort key: the source name upper-cased, so case does not matter.
 */
object FileNameUpperSelector : Function1<FileUtils.FileEntry, Comparable<*>?> {
    override fun invoke(p1: FileUtils.FileEntry): Comparable<*>? = p1.source.name.uppercase()
}
