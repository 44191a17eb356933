/*
 * Mutable holder for a dialog's title, its color int and message.
 */
package app.browse

import androidx.annotation.ColorInt

data class DialogAttributes(var title: String = "", @ColorInt var titleColor: Int = 0, var message: String = "")
