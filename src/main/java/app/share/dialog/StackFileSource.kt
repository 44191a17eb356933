/*
 * Each call emits the top source of the stack, or completes the processor when none are left, so
 * sources come out in reverse push order.
 */
package app.share.dialog

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.processors.PublishProcessor
import java.util.Stack

class StackFileSource(val stack: Stack<StorageSDKFileSource>, val emitter: PublishProcessor<StorageSDKFileSource>) : () -> Unit{
    override fun invoke() {
        if (stack.isEmpty()) {
            emitter.onComplete()
        }
        else
            emitter.onNext(stack.pop())
    }
}
