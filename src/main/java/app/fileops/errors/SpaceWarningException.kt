/*
 * Describes a storage shortage for an operation: the warning type, the free and required space,
 * and the operation kind. It maps the type to string resources for a title and a message, and its
 * message property is the toString text.
 */
package app.fileops.errors

import com.selnobex.pearl.R
import com.selnobex.tote.utils.file.OperationType

class SpaceWarningException(
    val warningType: Int,
    val freeSpace: Long,
    val requiredSpace: Long,
    val operationType: OperationType
)
    : Exception() {

    val titleResId: Int
        get() = R.string.insufficient_storage_tote

    val messageResId: Int
        // Warning types 1 and 5 concern the SD card.
        get() = when(warningType){
            2,
            4 -> R.string.message_your_phone
            1,
            5 -> R.string.message_your_sdcard
            else -> R.string.message_your_phone
        }

    override val message: String?
        get() = toString()

    override fun toString(): String {
        return "SpaceWarningException exception $warningType"
    }

    /**
     * Two warnings are equal only when type, free space, required space and operation kind all
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpaceWarningException) return false

        if (warningType != other.warningType) return false
        if (freeSpace != other.freeSpace) return false
        if (requiredSpace != other.requiredSpace) return false
        if (operationType != other.operationType) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier hash over the same four fields equals compares, so equal warnings
        // give equal hashes.
        var result = warningType
        result = 31 * result + freeSpace.hashCode()
        result = 31 * result + requiredSpace.hashCode()
        result = 31 * result + operationType.hashCode()
        return result
    }
}
