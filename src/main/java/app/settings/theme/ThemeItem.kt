/*
 * Holds the label of one theme row; its list position selects the mode.
 */
package app.settings.theme

data class ThemeItem(
        val name: String
)
