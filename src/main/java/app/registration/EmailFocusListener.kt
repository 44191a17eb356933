/*
 * Validates the registration email when its field loses focus. A non-empty email that fails
 * isEmailValid shows the error string, while an empty or valid email passes an empty message
 * instead. Gaining focus does nothing.
 */
package app.registration

import android.view.View
import com.selnobex.pearl.R
import com.selnobex.tote.ui.registration.RegistrationActivity

class EmailFocusListener(private val activity: RegistrationActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val viewModel = activity.viewModel
            if (!viewModel.email.isEmpty()) {
                if (!viewModel.isEmailValid()) {
                    viewModel.view?.showEmailError(viewModel.context.getString(R.string.error_email))
                } else {
                    viewModel.view?.showEmailError("")
                }
            } else {
                viewModel.view?.showEmailError("")
            }
        }
    }
}
