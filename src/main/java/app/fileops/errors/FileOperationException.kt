/*
 * Marker exception for a failed file operation, carrying no message or data.
 */
package app.fileops.errors

class FileOperationException : Exception()
