/*
 * Screen-side operations for registration: field errors, toasts, the offers switch's state and
 * clickability, and navigation after registering.
 */
package com.selnobex.tote.ui.registration

import com.selnobex.tote.ui.base.MvvmView

interface RegistrationView : MvvmView {
    fun showFirstNameError(error: String)
    fun showLastNameError(error: String)
    fun showEmailError(error: String)
    fun showToast(message: String)
    fun navigateAfterRegistration()
    fun isOffersChecked(): Boolean
    fun disableOffersSwitch()
    fun enableOffersSwitch()
}
