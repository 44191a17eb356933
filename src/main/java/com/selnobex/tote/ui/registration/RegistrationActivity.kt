/*
 * Hosts the device-registration form in two modes, chosen from the launch title. First-time
 * registration continues to onboarding or home, while update mode just closes. After each edit to
 * any of the three inputs, the activity re-runs the view model's checks to set or clear field
 * errors. The view model calls back through the RegistrationView methods for toasts, the offers
 * switch and the final navigation. The screen is left when the device is missing at start or when
 * any handled device event arrives.
 */
package com.selnobex.tote.ui.registration

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.databinding2.SignInFormBinding
import app.errors.ExternalDriveManager
import app.registration.EmailFocusListener
import app.registration.RegistrationClickListener
import app.registration.SignInViewModel
import app.cache.PrefsUtils
import com.selnobex.pearl.R
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.home.HomeActivity
import com.selnobex.tote.ui.onboarding.OnBoardingActivity
import com.selnobex.tote.ui.welcome.WelcomeActivity
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegistrationActivity : BaseActivity<SignInFormBinding, RegistrationView, SignInViewModel>(), RegistrationView, TextWatcher {
    override fun getLayoutId(): Int = R.layout.activity_registration

    @Inject lateinit var prefs : PrefsUtils
    @Inject lateinit var externalDriveManager : ExternalDriveManager
    // true when an existing registration is updated; the screen then just closes instead of navigating on
    var updateMode: Boolean = false

    override fun injectDependencies (component : ActivityComponent) {
        component.injectRegistration(this)
    }
    /**
     * The isFinishing check stops a second call from starting WelcomeActivity twice, for example
     * onStart followed by a device event.
     */
    fun navigateToWelcome() {
        if(!isFinishing) {
            val intent = Intent(this, WelcomeActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to the register string. Only an exact match with the
        // update_register string turns on update mode. So the launch from PermissionsActivity,
        // which passes the register string, takes the first-time branch.
        var title = intent.getStringExtra("key_registration_screen_title")
        if(title == null) {
            title = getString(R.string.register)
        }
        if(title.equals(getString(R.string.update_register))) {
            updateMode = true
            binding.subtitleText.visibility = View.GONE
            binding.avatarView.visibility = View.GONE
            binding.toolbar.visibility = View.VISIBLE

            binding.titleText.text = String.format(getString(R.string.update_register_message), prefs.deviceName)
        } else {
            updateMode = false
            binding.subtitleText.visibility = View.VISIBLE
            binding.avatarView.visibility = View.VISIBLE
            binding.toolbar.visibility = View.GONE

            binding.titleText.text = String.format(getString(R.string.register_message), prefs.deviceName)
        }
        // The toolbar becomes the action bar in both modes, even while it is hidden in first-time
        // mode. Its navigation click goes to RegistrationClickListener.
        setSupportActionBar(binding.toolbar)
        
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)

        binding.toolbar.title = (getString(R.string.settings_device_registration))
        binding.toolbar.setTitleTextColor(ContextCompat.getColor(this,R.color.white))
        binding.toolbar.setNavigationOnClickListener(RegistrationClickListener(this))

        binding.subtitleText.text = title

        // Empty errors start each layout with no message. The activity is the TextWatcher for all
        // three inputs, so an edit in any one of them re-validates every field.
        binding.passwordLayout.error = ""
        binding.confirmLayout.error = ""
        binding.nameLayout.error = ""
        binding.progressBar.setPadding(0,0,0,0)
        binding.passwordInput.addTextChangedListener(this)
        binding.confirmInput.addTextChangedListener(this)
        binding.nameInput.addTextChangedListener(this)
        binding.nameInput.onFocusChangeListener = EmailFocusListener(this)

        binding.progressBar.indeterminateDrawable.setColorFilter(Color.parseColor("#409A18"), android.graphics.PorterDuff.Mode.SRC_IN);
    }

    /**
     * Clearing focus while paused fires the focus-change listener of a focused field, such as the
     * EmailFocusListener on nameInput.
     */
    override fun onPause() {
        super.onPause()
        binding.nameInput.clearFocus()
        binding.passwordInput.clearFocus()
        binding.confirmInput.clearFocus()
    }

    /**
     * This check runs on every start. Returning to the screen after the device is gone leads to
     * the welcome screen, in either mode.
     */
    override fun onStart() {
        super.onStart()
        if(!externalDriveManager.isDeviceConnected()) {
            navigateToWelcome()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Blank messages are dropped, so callers can pass an empty string without showing an empty
     * toast.
     */
    override fun showToast(message: String) {
        if(message.isNotBlank()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }
    
    /**
     * In update mode the screen simply closes. Otherwise the onboarding flag chooses between
     * onboarding and home, and finish() removes this screen from the back stack.
     */
    override fun navigateAfterRegistration() {
        if(updateMode) {
            finish()
        } else {
            if(!prefs.isUserVisitedOnboarding()) {
                startActivity(Intent(this, OnBoardingActivity::class.java))
                finish()
            } else {
                val intent = Intent(this, HomeActivity::class.java)
                intent.putExtra("key_for_load_source", 1)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun showFirstNameError(error: String) {
        binding.passwordLayout.error = error
    }

    override fun showLastNameError(error: String) {
        binding.confirmLayout.error = error
    }

    override fun showEmailError(error: String) {
        binding.nameLayout.error = error
    }

    /**
     * For the first and last name, an error shows only when the field is non-empty and fails its
     * check, and an empty field clears its error. A valid or empty email clears the email error,
     * but an invalid non-empty email leaves any current error unchanged. Errors go through
     * viewModel.view, so nothing is shown while that is null.
     */
    override fun afterTextChanged(s: Editable?) {
        if(viewModel.firstName.isNotEmpty()) {
            if(!viewModel.isFirstNameValid()) {
                viewModel.view?.showFirstNameError(viewModel.context.getString(R.string.error_fname))
            } else {
                viewModel.view?.showFirstNameError("")
            }
        } else {
            viewModel.view?.showFirstNameError("")
        }
        if(viewModel.lastName.isNotEmpty()) {
            if(!viewModel.isLastNameValid()) {
                viewModel.view?.showLastNameError(viewModel.context.getString(R.string.error_lname))
            } else {
                viewModel.view?.showLastNameError("")
            }
        } else {
            viewModel.view?.showLastNameError("")
        }
        if(viewModel.email.isNotEmpty()) {
            if(viewModel.isEmailValid()) {
                viewModel.view?.showEmailError("")
            }
        }

        if(viewModel.email.isEmpty()) {
            viewModel.view?.showEmailError("")
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun isOffersChecked(): Boolean {
        return binding.switchView.isChecked
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Setting isClickable to false blocks taps but keeps the checked value that isOffersChecked
     * reports.
     */
    override fun disableOffersSwitch() {
        binding.switchView.isClickable = false
    }

    override fun enableOffersSwitch() {
        binding.switchView.isClickable = true
    }

    /**
     * Handled on the main thread. Each of the three matched events ends the screen the same way:
     * it closes in update mode and goes to the welcome screen otherwise. Other DeviceEvent2 types
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recieveDeviceRelatedEvents(event : BaseApplication.DeviceEvent2) {
        if(event is BaseApplication.DeviceEvent2.DeviceDisconnectedEvent) {
            if(updateMode) {
                finish()
            } else {
                navigateToWelcome()
            }
        } else if(event is BaseApplication.DeviceEvent2.DeviceConnectedEvent) {
            if(updateMode) {
                finish()
            } else {
                navigateToWelcome()
            }
        } else if(event is BaseApplication.DeviceEvent2.Failed) {
            if(updateMode) {
                finish()
            } else {
                navigateToWelcome()
            }
        }
    }
}
