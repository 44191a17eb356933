/*
 * Artist2 is a UsbAudioItem with a fixed count; equality and hashCode use count alone, so count 7
 * hashes to 7 whatever the other fields hold.
 */
package app.media.songs

class Artist2(val count: Int) : UsbAudioItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Artist2) return false

        if (count != other.count) return false

        return true
    }

    override fun hashCode(): Int = count

    override fun toString(): String = "Artist2(count=$count)"
}
