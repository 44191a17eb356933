/*
 * Exception with no message that IntegrityCheckTask emits when the database cannot be opened.
 */
package app.tote.files

class DatabaseException : Exception()
