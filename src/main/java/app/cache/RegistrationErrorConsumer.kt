/*
 * Pushes a registration failure into the processor and terminates it, so the processor's error
 * consumer fails the waiting emitter.
 */
package app.cache

import io.reactivex.processors.PublishProcessor

class RegistrationErrorConsumer(
    private val processor: PublishProcessor<String>
): io.reactivex.functions.Consumer<Throwable> {

    override fun accept(t: Throwable) {
        processor.onError(t)
    }
}
