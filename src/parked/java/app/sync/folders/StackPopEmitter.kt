package app.sync.folders

import h0.a.q.b_2
import java.util.Stack

/**
 * Emits one popped item per call, newest first, and completes once empty.
 */
class StackPopEmitter(val stack: Stack<Any>, val emitter: b_2<Any>) : () -> Unit {
    override fun invoke() {
        if(stack.isEmpty()) {
            emitter.onComplete()
        } else {
            emitter.onNext(stack.pop())
        }
    }
}
