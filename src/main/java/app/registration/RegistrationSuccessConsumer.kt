/*
 * On a successful registration, it updates the view model's step and submitted flags with
 * property-change notifications. It then adds the current serial number to preferences, posts a
 * registration telemetry event and asks the attached view, if any, to navigate onward.
 */
package app.registration

import com.selnobex.tote.analytics.telemetry.events.ToteRegistrationEvent
import io.reactivex.functions.Consumer

internal class RegistrationSuccessConsumer(private val presenter: SignInViewModel) : Consumer<Boolean> {
    override fun accept(success: Boolean?) {
        presenter.currentStep = SignInViewModel.STEP_FAILED_REGISTRATION
        presenter.notifyPropertyChanged(SignInViewModel.STEP_REGISTRATION)
        presenter.isSubmitted = true
        presenter.notifyPropertyChanged(SignInViewModel.STEP_SIGN_IN)
        presenter.prefsUtils.addSerialNumber(presenter.prefsUtils.serialNumber)
        presenter.analyticsManager.postRegistrationEvent(ToteRegistrationEvent(
                presenter.prefsUtils.trimmedSerialNumber,
                presenter.prefsUtils.orCreateClientId))
        presenter.view?.navigateAfterRegistration()
    }
}
