package app.storage.files

import com.selnobex.tote.utils.file.FileOperationQueue

/**
 * The operation being validated on enqueue, with the queue that validates it.
 */
class OperationModel(val operationModel: FileOperation, val owner: FileOperationQueue)
