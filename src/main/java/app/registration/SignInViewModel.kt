/*
 * Holds sign-in form state for a registration view, validates names and email by regex, and saves
 * entered details to shared preferences. The package's success and error consumers read its
 * injected helpers and call back into it.
 */
package app.registration

import javax.inject.Inject
import android.content.Context
import android.content.res.Resources
import app.cache.AppContextStore
import app.cache.PrefsUtils
import app.ui.base.BaseViewModel
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.network.ApiService
import com.selnobex.tote.ui.registration.RegistrationView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class SignInViewModel @Inject constructor(val context: Context) : BaseViewModel<RegistrationView>() {
    @Inject
    lateinit var trackerRouter: RegistrationDeviceRepository
    @Inject
    lateinit var prefsUtils: PrefsUtils
    @Inject
    lateinit var networkUtils: AppContextStore
    @Inject
    lateinit var analyticsManager: AnalyticsManager
    @Inject
    lateinit var apiService: ApiService
    @Inject
    lateinit var resources: Resources
    var firstName: String = ""
    var lastName: String = ""
    var email: String = ""
    var isSubmitted = true
    var currentStep = 4

    /**
     * Accepts only letters of any script, spaces, apostrophes and hyphens, e.g. "O'Neil-Ann"
     * passes and "Ann2" fails.
     */
    private val nameRegex: String = "^[\\p{L} '-]+$"

    private val emailRegex: String = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"

    fun isFirstNameValid(): Boolean {
        return firstName.isNotEmpty() && !firstName.isBlank() && Pattern.matches(nameRegex, firstName)
    }

    fun isLastNameValid(): Boolean {
        return lastName.isNotEmpty() && !lastName.isBlank() && Pattern.matches(nameRegex, lastName)
    }

    fun isEmailValid(): Boolean {
        return email.isNotEmpty() && !email.isBlank() && Pattern.matches(emailRegex, email)
    }

    /**
     * Sets the failed-registration step and submitted flag with notifications and re-enables the
     * offers switch; a null msg shows no toast.
     */
    fun showRegistrationError(msg: String?) {
        currentStep = STEP_FAILED_REGISTRATION
        notifyPropertyChanged(STEP_REGISTRATION)
        isSubmitted = true
        notifyPropertyChanged(STEP_SIGN_IN)
        view?.enableOffersSwitch()
        if (msg != null) {
            view?.showToast(msg)
        }
    }

    fun saveRegistrationDetails() {
        val serialNumber = prefsUtils.serialNumber
        val modelNumber = prefsUtils.modelNumber
        val optInOut = getOptInOut()
        val registrationDetails = "$firstName<>$lastName<>$email<>$serialNumber<>$modelNumber<>$optInOut"
        // plus builds a new set, so the set returned by getStringSet is not changed in place.
        val setRegistrationDetails = prefsUtils.prefs.getStringSet("registrationDetails", setOf())!! + registrationDetails
        prefsUtils.prefs.edit().putStringSet("registrationDetails", setRegistrationDetails).apply()

        // Navigation runs on the main thread 500 ms later and is skipped if no view is attached
        // then; timer errors are only logged.
        Single.timer(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> {
                    view?.navigateAfterRegistration()
                }, ErrorLogger)
    }

    fun getOptInOut(): String {
        // Gives "1" only when a view is attached and its offers box is checked.
        return if (view != null) (if (view!!.isOffersChecked()) "1" else "0") else "0"
    }

    companion object {

        const val STEP_SIGN_IN = 1
        const val STEP_FAILED_REGISTRATION = 8
        const val STEP_REGISTRATION = 26
    }
}
