package app.filebrowser.adapter

import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable

/**
 * Represents an item in the Open with dialog
 *
 * @property name name of the activity that has to be shown in the dialog
 * @property icon icon that represents the activity in the dialog
 * @property resolveInfo resolved activity for this item, if any
 * @property installUrl install link for this item, if any
 */
data class OpenWithItem(
    var name: String,
    var icon: Drawable,
    var resolveInfo: ResolveInfo?,
    var installUrl: String?
) {
    /**
     * The text uses the labels OpenWithModel and resInfo rather than the Kotlin names, and prints
     * null for absent fields.
     */
    override fun toString(): String =
        "OpenWithModel(name=$name, icon=$icon, resInfo=$resolveInfo, installUrl=$installUrl)"
}
