/*
 * Pairs a Locale with the label shown for it in a language list.
 */
package app.settings.language

import java.util.Locale

data class LanguageItem(
        val locale: Locale,
        val languageLabel: String
)
