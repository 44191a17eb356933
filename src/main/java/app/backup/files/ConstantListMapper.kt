/*
 * Ignores its Unit input and returns the list given at construction, the same instance on every
 * call.
 */
package app.backup.files

import app.backup.handlers.PathEntry
import com.selnobex.tote.utils.backup.ContentTypes
import io.reactivex.functions.Function

class ConstantListMapper(private val list: List<Pair<ContentTypes, List<PathEntry>>>) : Function<Unit, List<Pair<ContentTypes, List<PathEntry>>>> {
   override fun apply(t: Unit): List<Pair<ContentTypes, List<PathEntry>>> {
      return list
   }
}
