package app.gallery

import io.reactivex.functions.Consumer

/**
 * Holds no state, so one shared instance serves every subscription.
 */
internal val ErrorLogConsumer = Consumer<Throwable> { error -> q0.a.a.d.c(error) }
