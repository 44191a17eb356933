/*
 * Builds the next candidate name on each call and returns the items that clash with it. counter
 * and nameHolder are shared references, so the caller can call again until the list is empty and
 * then read the free name. For example, prefix "Copy" with counter 0 gives "Copy_1". In non-exact
 * mode both "Copy_1.txt" and "Copy_10.txt" match, because the name part only has to contain the
 * candidate.
 */
package app.storage.files

import app.ext.separateNameAndExtensionText
import kotlin.jvm.internal.Ref

class MatchNamesFunction(
    private val counter: Ref.IntRef,
    private val nameHolder: Ref.ObjectRef<String>,
    private val prefix: String,
    private val items: List<String>,
    private val exactMatch: Boolean
) : Function0<List<String>> {

    override fun invoke(): List<String> {
        nameHolder.element = "${prefix}_${++counter.element}"
        return items.mapNotNull { candidate ->
            if (exactMatch) {
                if (candidate == nameHolder.element) {
                    candidate
                } else {
                    null
                }
            } else {
                if (candidate.separateNameAndExtensionText().first.contains(nameHolder.element)) {
                    candidate
                } else {
                    null
                }
            }
        }
    }
}
