/*
 * Defines the events that ArtistAdapterList emits. The sealed base lets a consumer match
 * exhaustively on Clear, AddedRange, Removed, RemovedRange and Added.
 */
package app.search.files

import app.storage.files.FileWithSource

sealed class FileChange {
    class Clear : FileChange() {
        companion object {
            /**
             * Shared instance; ArtistAdapterList sends this one object for every clear.
             */
            val CLEAR = Clear()
        }
    }

    class AddedRange : FileChange() {
        var files: List<FileWithSource>? = null
        var positions: List<Int>? = null

        /**
         * Two AddedRange values are equal when both nullable lists are equal, and two unset
         * instances also compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AddedRange) return false
            if (files != other.files) return false
            if (positions != other.positions) return false

            return true
        }

        override fun hashCode(): Int {
            return 0
        }

        override fun toString(): String {
            return "AddedRange(files=$files, positions=$positions)"
        }

    }

    data class Removed(
        val file: FileWithSource
    ) : FileChange()

    data class RemovedRange(
        val files: List<FileWithSource>
    ) : FileChange()

    data class Added(
        val file: FileWithSource,
        val position: Int
    ): FileChange()
}
