/*
 * Orders file entries only by their lower-cased extension, so entries with the same extension
 * compare equal and need a tie-breaker such as FallbackNameComparator.
 */
package app.documents.list

import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.FileUtils
import java.util.Comparator

class FileNameComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val ext = FileExtensionUtils.getExtension((o1 as FileUtils.FileEntry).file.name).lowercase()
        val ext2 = FileExtensionUtils.getExtension((o2 as FileUtils.FileEntry).file.name).lowercase()
        return compareValues(ext, ext2)
    }
}
