/*
 * Each call pops one file and emits it, or completes the processor once the stack is empty, so
 * files come out last-pushed first.
 */
package app.share.dialog

import com.galmefen.storage_sdk.StorageSDKFile
import io.reactivex.processors.PublishProcessor
import java.util.Stack

class StackDrainer(val stack: Stack<StorageSDKFile>, val emitter: PublishProcessor<StorageSDKFile>) : () -> Unit {
    override fun invoke() {
        if (stack.isEmpty()) {
            emitter.onComplete()
        } else {
            emitter.onNext(stack.pop())
        }
    }
}
