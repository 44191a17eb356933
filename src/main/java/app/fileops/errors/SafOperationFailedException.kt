/*
 * Failure exception whose document is assigned after construction; equality and hash use only that
 * document, and while it is null the hash is 0 and any two such exceptions compare equal.
 */
package app.fileops.errors

import androidx.documentfile.provider.DocumentFile

class SafOperationFailedException : OperationFailedException() {
    var documentFile: DocumentFile? = null
    override fun hashCode(): Int {
        return documentFile.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SafOperationFailedException) return false

        return (documentFile == other.documentFile)
    }

    override fun toString(): String {
        return "FileOperationFailedExceptionSaf(documentFile=$documentFile)"
    }

}
