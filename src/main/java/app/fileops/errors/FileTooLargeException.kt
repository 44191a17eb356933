/*
 * Throwable carrying device and file names, optional info and a retryable flag.
 */
package app.fileops.errors

class FileTooLargeException(val deviceName: String, val fileName: String, val info: String?, val retryable: Boolean) : Throwable()
