/*
 * Open base failure exception with a fixed message; subclasses add what failed.
 */
package app.fileops.errors

open class OperationFailedException : Exception("Operation Failed") {
    companion object
}
