package app.backup.files

/**
 * The drive the backup writes to could not be reached: no attached volume, or a copy to it
 * failed.
 */
class BackupDriveException(message: String? = null) : Exception(message)
