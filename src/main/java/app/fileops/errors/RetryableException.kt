/*
 * Subclasses put the step to run again into retry().
 */
package app.fileops.errors

/**
 * A failure that can be recovered from by running the failed step again; FileOperationsService
 * retries it instead of reporting it.
 */
abstract class RetryableException : Exception() {
    abstract fun retry()
}
