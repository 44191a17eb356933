/*
 * Models backup items as a sealed hierarchy that shares a path and a mutable selected flag.
 */
package app.backup.handlers

import java.io.File

sealed class PathEntry(val path: String, var selected: Boolean = false) {
    class PhotoEntry(path: String, selected: Boolean = false) : PathEntry(path, selected)
    class VideoEntry(path: String, selected: Boolean = false) : PathEntry(path, selected)
    class FileEntry(path: String, selected: Boolean = false) : PathEntry(path, selected)
    class FolderEntry(path: String, selected: Boolean = false) : PathEntry(path, selected)
    /**
     * Contact and SMS entries take their path from a File and always start unselected.
     */
    class ContactEntry(contactFile: File) : PathEntry(contactFile.path)
    class SmsEntry(smsBackupFile: File) : PathEntry(smsBackupFile.path)
}
