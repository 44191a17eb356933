/*
 * Discards a Boolean result and always emits true; shared as INSTANCE.
 */
package app.backup

import io.reactivex.functions.Function

class ConfirmTrue : Function<Boolean, Boolean> {
    @Throws(Exception::class)
    override fun apply(t: Boolean): Boolean {
        t as Boolean
        return true
    }

    companion object {
        val INSTANCE = ConfirmTrue()
    }
}
