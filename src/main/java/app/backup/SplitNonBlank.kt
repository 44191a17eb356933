/*
 * Splits text on % and drops blank pieces. "a%%b% " gives [a, b], and an empty string gives an
 * empty list.
 */
package app.backup

import io.reactivex.functions.Function

class SplitNonBlank : Function<String, List<String>> {
    override fun apply(t: String): List<String> {
        t as String
        val tokens = t.split("%")
        val list = mutableListOf<String>()
        for (el in tokens) {
            if (!el.isBlank()) {
                list.add(el)
            }
        }
        return list
    }

    companion object {
        val INSTANCE = SplitNonBlank()
    }
}
