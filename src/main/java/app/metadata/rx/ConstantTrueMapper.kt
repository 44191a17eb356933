package app.metadata.rx

import io.reactivex.functions.Function

/**
 * Maps any boolean to `true`.
 */
object ConstantTrueMapper : Function<Boolean, Any> {
    /**
     * The input is discarded, so downstream always receives true, even after an upstream false.
     */
    override fun apply(it: Boolean): Any = true
}
