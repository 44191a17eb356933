/*
 * A click on the view this listener is attached to goes through the activity's back-pressed
 * dispatcher, the same path as system back.
 */
package app.registration

import android.view.View
import com.selnobex.tote.ui.registration.RegistrationActivity

class RegistrationClickListener(private val activity: RegistrationActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
