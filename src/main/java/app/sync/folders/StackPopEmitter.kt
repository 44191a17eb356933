package app.sync.folders

import io.reactivex.subjects.PublishSubject
import java.util.Stack

/**
 * Emits one popped item per call, newest first, and completes once empty.
 */
class StackPopEmitter(val stack: Stack<Any>, val emitter: PublishSubject<Any>) : () -> Unit {
    override fun invoke() {
        if(stack.isEmpty()) {
            emitter.onComplete()
        } else {
            emitter.onNext(stack.pop())
        }
    }
}
