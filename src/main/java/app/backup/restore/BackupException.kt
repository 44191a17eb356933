package app.backup.restore

/**
 * Carries no message or cause; only its type marks the failure.
 */
class BackupException : Exception()
