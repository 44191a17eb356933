/*
 * Open base cancellation exception with a fixed message; subclasses add what was cancelled.
 */
package app.fileops.errors

open class OperationCancelledException : Exception("Operation Cancelled") {
    companion object
}
