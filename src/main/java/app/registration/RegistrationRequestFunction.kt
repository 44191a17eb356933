/*
 * Builds the user-registration call from the view model's names and opt-in flag. The emitted
 * request is not used; the one stored in the shared reference is, and the cast throws if nothing
 * is stored.
 */
package app.registration

import app.ext.registerUser
import app.oobe.request.OobeRequest
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.concurrent.atomic.AtomicReference

internal class RegistrationRequestFunction(private val presenter: SignInViewModel, private val reference: AtomicReference<*>) : Function<OobeRequest, Single<Boolean>> {
    override fun apply(emitted: OobeRequest): Single<Boolean> {
        val request = reference.get() as OobeRequest
        return presenter.apiService.registerUser(
                presenter.firstName,
                presenter.lastName,
                request,
                presenter.getOptInOut())
    }
}
