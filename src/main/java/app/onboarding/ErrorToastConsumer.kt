/*
 * Logs a failed stream's throwable with Timber and shows its message to the user in a long toast
 * on the owning activity.
 */
package app.onboarding

import android.widget.Toast
import com.selnobex.tote.ui.onboarding.OnBoardingTelemetryActivity
import io.reactivex.functions.Consumer
import timber.log.Timber

class ErrorToastConsumer(private val owner: OnBoardingTelemetryActivity) : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
        Toast.makeText(owner, throwable.message, Toast.LENGTH_LONG).show()
    }
}
