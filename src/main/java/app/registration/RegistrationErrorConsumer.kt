/*
 * Handles a failed registration. It logs the error, saves the entered details (which also
 * schedules navigation 500 ms later) and posts a registration telemetry event, then reports the
 * error through the view model.
 */
package app.registration

import com.selnobex.pearl.R
import com.selnobex.tote.analytics.telemetry.events.ToteRegistrationEvent
import io.reactivex.functions.Consumer
import javax.net.ssl.SSLHandshakeException
import timber.log.Timber

internal class RegistrationErrorConsumer(private val presenter: SignInViewModel) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
        presenter.saveRegistrationDetails()
        presenter.analyticsManager.postRegistrationEvent(ToteRegistrationEvent(
                presenter.prefsUtils.trimmedSerialNumber,
                presenter.prefsUtils.orCreateClientId))
        // A toast is shown only when offline or on a TLS handshake failure; otherwise the error
        // state is set without a message.
        if (presenter.networkUtils.isNetworkAvailable() && throwable !is SSLHandshakeException) {
            presenter.showRegistrationError(null)
        } else {
            val msg = String.format(
                    presenter.context.getString(R.string.message_error_no_internet_at_registration),
                    presenter.prefsUtils.deviceName)
            presenter.showRegistrationError(msg)
        }
    }
}
