/*
 * Cancellation exception tied to one DocumentFile; equality and hash go only by that document, so
 * two cancellations of the same document compare equal and collapse to one entry in a set.
 */
package app.fileops.errors

import androidx.documentfile.provider.DocumentFile

class SafOperationCancelledException(val documentFile: DocumentFile) : OperationCancelledException() {
    override fun hashCode(): Int {
        return documentFile.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SafOperationCancelledException) return false

        return (documentFile == other.documentFile)
    }

    override fun toString(): String {
        return "FileOperationCancelledExceptionSaf(documentFile=$documentFile)"
    }

}
