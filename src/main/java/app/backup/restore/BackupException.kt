package app.backup.restore

/**
 * Carries an optional message and no cause; its type marks the failure.
 */
class BackupException(message: String? = null) : Exception(message)
