package app.filebrowser.adapter

import android.graphics.drawable.Drawable

/**
 * Item offered for a file whose mime type has no matching app
 *
 * @property name value to be shown in the row
 * @property icon image to be shown in the row
 * @property mimeType mime type of this item
 */
data class NoMimeItem(
    var name: String,
    var icon: Drawable,
    var mimeType: String
) {
    /**
     * The text says NoMimeTypeFoundModel, not NoMimeItem; anything matching on it must use that
     * label.
     */
    override fun toString(): String =
        "NoMimeTypeFoundModel(name=$name, icon=$icon, mimeType=$mimeType)"
}
