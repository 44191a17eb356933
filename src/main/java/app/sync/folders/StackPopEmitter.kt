package app.sync.folders

import io.reactivex.subjects.PublishSubject
import java.util.Stack

/**
 * Emits one popped item per call, newest first, and completes once empty.
 */
class StackPopEmitter<T : Any>(val stack: Stack<T>, val emitter: PublishSubject<T>) : () -> Unit {
    override fun invoke() {
        if(stack.isEmpty()) {
            emitter.onComplete()
        } else {
            emitter.onNext(stack.pop())
        }
    }
}
