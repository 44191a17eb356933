/*
 * Handles the Boolean result of a permission request: it sets the activity's auto-update switch to
 * that result, then completes onboarding.
 */
package app.onboarding

import com.selnobex.tote.ui.onboarding.OnBoardingTelemetryActivity
import io.reactivex.functions.Consumer

class AutoUpdateConsumer(private val owner: OnBoardingTelemetryActivity) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(value: Any) {
        val hasPermission = value as Boolean
        owner.binding.autoUpdateSwitch.isChecked = hasPermission
        owner.completeOnboarding()
    }
}
