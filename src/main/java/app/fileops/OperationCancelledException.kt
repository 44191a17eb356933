/*
 * Raised by FileIterationSubscriber when resolveDocumentFile yields null; it carries no message.
 */
package app.fileops

class OperationCancelledException : Exception()
