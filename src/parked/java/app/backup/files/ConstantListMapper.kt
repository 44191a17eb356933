package app.backup.files

import app.databinding.crawler.FileEntry
import io.reactivex.functions.Function

/**
 * Ignores its input and always returns the same list instance.
 */
class ConstantListMapper(private val list: List<FileEntry>) : Function<Unit, List<FileEntry>> {
   override fun apply(t: Unit): List<FileEntry> {
      return list
   }
}
