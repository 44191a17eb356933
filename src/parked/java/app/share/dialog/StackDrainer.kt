package app.share.dialog

import com.galmefen.storage_sdk.StorageSDKFile
import h0.a.o.b_2
import java.util.Stack

class StackDrainer(val stack: Stack<StorageSDKFile>, val emitter: b_2<StorageSDKFile>) : () -> Unit {
    override fun invoke() {
        // Each call emits one file, last pushed first, and completes once the stack is empty.
        if (stack.isEmpty()) {
            emitter.onComplete()
        } else {
            emitter.onNext(stack.pop())
        }
    }
}
