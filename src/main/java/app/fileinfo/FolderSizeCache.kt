/*
 * Holds a folder's total size together with its file and folder counts.
 */
package app.fileinfo

data class FolderSizeCache(
    val totalSize: Long,
    val totalFiles: Int,
    val totalFolders: Int
)
