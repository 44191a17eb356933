/*
 * Function-type error handler that logs the throwable through Timber and returns nothing.
 */
package app.browse

import timber.log.Timber

object LogErrorFunction : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
