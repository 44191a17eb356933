/*
 * A shared predicate that passes only non-empty lists, used here to drop empty volume lists.
 */
package app.registration

import io.reactivex.functions.Predicate

class NonEmptyListPredicate : Predicate<List<Any>> {
    override fun test(t: List<Any>): Boolean {
        return t.isNotEmpty()
    }

    companion object {

        val instance = NonEmptyListPredicate()
    }
}
