/*
 * Uppercases the first character of a string when it is lowercase and leaves the rest as is.
 * FilterStateObserver uses it as a joinToString transform.
 */
package app.search

import java.util.Locale

internal object Capitalize : Function1<String, String> {
    override fun invoke(text: String): String {
        val locale = Locale.getDefault()
        var result = text
        if (text.isNotEmpty()) {
            val firstLetter = text[0]
            if (Character.isLowerCase(firstLetter)) {
                result = buildString {
                    val titleCase = Character.toTitleCase(firstLetter)
                    // A title-case form that differs from plain uppercase, as for Unicode digraph
                    // letters, is preferred. Otherwise the first character is uppercased with the
                    // default locale.
                    if (titleCase != firstLetter.uppercaseChar()) {
                        append(titleCase)
                    } else {
                        append(text.substring(0, 1).uppercase(locale))
                    }
                    append(text.substring(1))
                }
            }
        }
        return result
    }

}
