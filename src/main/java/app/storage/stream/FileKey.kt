/*
 * Value key for a file built from path, flag, size and timestamp; equals and hashCode both use all
 * four fields, so keys equal by value hash alike.
 */
package app.storage.stream

class FileKey(val path: String, val flag: Boolean, val size: Long, val timestamp: Long) {
    /**
     * The string puts flag first, then path, size and timestamp, which differs from the
     * constructor order.
     */
    override fun toString(): String = "${flag}^$%!@#$%%^$%$path^$%!@#$%%^$%${size}^$%!@#$%%^$%${timestamp}"

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is FileKey -> path == other.path && flag == other.flag && size == other.size && timestamp == other.timestamp
            else -> false;
        }
    }

    override fun hashCode(): Int {
        var result = path.hashCode();
        result = 31 * result + (if (flag) 1 else 0);
        result = 31 * result + size.hashCode();
        result = 31 * result + timestamp.hashCode();
        return result;
    }
}
