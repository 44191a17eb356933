package app.metadata.rx

import io.reactivex.functions.Function

/**
 * Maps any boolean to `true`.
 */
object AlwaysTrueMapper : Function<Boolean, Any> {
    /**
     * The input is discarded, so an upstream false also becomes true.
     */
    override fun apply(it: Boolean): Any = true
}
