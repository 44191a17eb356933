/*
 * Logs an RxJava error, records the current volume (if any) on the shared pending stack with flag
 * false, then always calls the completion callback.
 */
package app.sync.folders

import io.reactivex.functions.Consumer
import java.util.Stack
import kotlin.jvm.internal.Ref
import timber.log.Timber

class ErrorPushConsumer<T>(
    private val volumeRef: Ref.ObjectRef<String?>,
    private val pending: Stack<Pair<String, Boolean>>,
    private val onDone: Function0<T>,
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Timber.e(it)
        volumeRef.element?.let {
            pending.push(Pair(it, false))
        }
        onDone()
    }
}
