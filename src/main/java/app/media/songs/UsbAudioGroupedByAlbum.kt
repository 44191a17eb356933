/*
 * A UsbAudioItem that also holds a count; equals, hashCode and toString look only at count and
 * ignore every inherited field.
 */
package app.media.songs

class AlbumItem(val count: Int): UsbAudioItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlbumItem) return false

        if (count != other.count) return false

        return true
    }

    override fun hashCode(): Int = count

    override fun toString() = "AlbumItem(count=$count)"
}
