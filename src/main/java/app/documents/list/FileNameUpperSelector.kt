/*
 * Sort key selector that gives the upper-cased name of an entry's source, for case-insensitive
 * ordering.
 */
package app.documents.list

import com.selnobex.tote.utils.file.FileUtils

object FileNameUpperSelector : Function1<FileUtils.FileEntry, Comparable<*>?> {
    override fun invoke(entry: FileUtils.FileEntry): Comparable<*>? = entry.source.name.uppercase()
}
