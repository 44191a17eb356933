/*
 * Forwards a stream error to the home screen's reconnect error display.
 */
package app.browse

import com.selnobex.tote.ui.home.HomeActivity
import io.reactivex.functions.Consumer

class ErrorConsumer<T>(private val homeActivity: HomeActivity) : Consumer<T> {
    override fun accept(t: T) {
        // Any value that is not a Throwable fails here with ClassCastException.
        t as Throwable
        homeActivity.showReconnectError(t);
    }

}
