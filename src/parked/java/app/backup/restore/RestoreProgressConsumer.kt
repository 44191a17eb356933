/*
 * After a file restores, marks it done and, while files remain and the service is not stopped,
 * reports progress to both callbacks.
 */
package app.backup.restore

import io.reactivex.functions.Consumer

class RestoreProgressConsumer(val owner: RestoreFileCallback) : Consumer<Boolean> {
    override fun accept(t: Boolean?) {
        owner.onDone()
        if (owner.fileEmitter.filesToRestore.size > 0) {
            // The done count is the total minus the remaining files: 10 total with 7 left gives 3.
            val process = owner.totalSize - owner.fileEmitter.filesToRestore.size

            with(owner.fileEmitter.restoreService) {
                if (!stopped) {
                    restoreOperationCallback.notifyProgress(process, owner.totalSize.toLong(),
                            owner.fileEmitter.contentTypes, operationId)
                    owner.fileEmitter.progressCallback
                            .onProgress(process, owner.totalSize)
                }
            }
        }
    }
}
