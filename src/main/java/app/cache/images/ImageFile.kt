/*
 * Extends FileEntry with an image width and height, both 0 by default, and prints the whole object
 * as JSON through Gson.
 */
package app.cache.images

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import app.cache.FileEntry

open class ImageFile : FileEntry() {

    @SerializedName("width")
    @JvmField
    var width: Int = 0

    @SerializedName("height")
    @JvmField
    var height: Int = 0

    override fun toString(): String {
        return Gson().toJson(this)
    }
}
