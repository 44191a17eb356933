package app.data.videos

import b.h.c.g
import storage.model.FileEntry

/**
 * Adds a duration field to FileEntry; it stays an empty string until set.
 */
class VideoItem(): FileEntry() {

    @b.h.c.r.b_2("duration")
    var duration: String = ""

    override fun toString(): String {
        val gson = g()
        return gson.h(this)
    }
}
