/*
 * Runs a one-time showcase overlay that points at the backup item in the home navigation drawer.
 * The constructor registers a drawer listener, and each drawer opening while the backup step is
 * current and onboarding is not yet recorded calls show(), which builds a fresh overlay and locks
 * the screen to portrait. The overlay's next button hides it, stores the completion flag, closes
 * the drawer and calls dismiss(). dismiss() unregisters the listener and returns orientation to
 * the sensor, so this helper offers the overlay no further.
 */
package app.browse

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.drawerlayout.widget.DrawerLayout
import app.cache.PrefsUtils
import app.databinding2.BaseHomeActivityBinding
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener
import com.selnobex.tote.ui.home.BoardingScreens
import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.FocusShape
import me.toptas.fancyshowcase.listener.DismissListener
import me.toptas.fancyshowcase.listener.OnViewInflateListener

class BackupOnboardingHelper(
        private val activity: Activity,
        private val binding: BaseHomeActivityBinding,
        private val prefsUtils: PrefsUtils) {
    /**
     * Replaced on every show(); because it is lateinit, other code checks it through
     * isBackupShowing() before use.
     */
    private lateinit var backup: FancyShowCaseView
    /**
     * Tells whether dialog should be showed when it is dismissed
     */
    private var restartOnDismiss: Boolean = false
    /**
     * Only BACKUP makes a drawer opening trigger the overlay; any other value leaves openings
     * ignored.
     */
    private var currentScreen: BoardingScreens = BoardingScreens.BACKUP
    private val drawerListener = object : DrawerLayout.DrawerListener {
        override fun onDrawerClosed(drawerView: View) {

        }

        override fun onDrawerOpened(drawerView: View) {
            when (currentScreen) {
                BoardingScreens.BACKUP -> {
                    if (!prefsUtils.isOnboardingBackup()) {
                        show()
                    }
                }
                else -> {}
            }
        }

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

        override fun onDrawerStateChanged(newState: Int) {}
    }

    init {
        binding.drawerLayout.addDrawerListener(drawerListener)
    }

    /**
     * Callable before any show(), since isBackupShowing() checks initialization before the overlay
     * is touched.
     */
    fun dismiss() {
        if (isBackupShowing()) {
            backup.hide()
        }
        binding.drawerLayout.removeDrawerListener(drawerListener)
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    fun show() {
        val configBuilder = FancyShowCaseView.Builder(activity)
                .apply {
                    // Touches on the dimmed area do not close the overlay, so the next button is
                    // its way out.
                    closeOnTouch(false)
                    fitSystemWindows(true)
                    disableFocusAnimation()
                    focusShape(FocusShape.ROUNDED_RECTANGLE)
                    roundRectRadius(50)
                    // Throws NullPointerException if the navigation view has no binding or no
                    // backup item at this point.
                    focusOn(binding.navigationView.binding?.backupItem!!)
                    titleGravity(Gravity.BOTTOM)
                    dismissListener(object : DismissListener {
                        override fun onDismiss(s: String?) {
                            if(restartOnDismiss) {
                                show()
                                restartOnDismiss = false
                            }
                        }

                        override fun onSkipped(s: String?) {
                        }

                    })
                    customView(R.layout.layout_onboarding_backup, object : OnViewInflateListener {
                        override fun onViewInflated(view: View) {
                            val tvSubTitleTwo = view.findViewById<AppCompatTextView>(R.id.tvSubTitleTwo)!!
                            tvSubTitleTwo.text = activity.getString(R.string.subtitle_backup_files, prefsUtils.deviceName)
                            view.findViewById<AppCompatImageView>(R.id.ivNext)!!
                                    .setOnTelemetryClickListener("on_boarding_backup_next_clicked") {
                                        if (backup.isShown()) {
                                            backup.hide()
                                        }
                                        // Stores the completion flag under the onboardingBackup
                                        // key before the drawer closes and the helper tears down.
                                        prefsUtils.prefs.edit().putBoolean(PREF_ONBOARDING_BACKUP, true).apply()
                                        binding.drawerLayout.closeDrawer(Gravity.START)
                                        dismiss()
                                    }
                        }
                    })

                }

        backup = configBuilder.build()
        // The overlay is built even when onboarding is already recorded, but is displayed with the
        // portrait lock only when it is not.
        if (!prefsUtils.isOnboardingBackup()) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            backup.show()
        }
    }

    fun isBackupShowing(): Boolean {
        return this::backup.isInitialized && backup.isShown()
    }

    companion object {
        private const val PREF_ONBOARDING_BACKUP = "onboardingBackup"
    }
}
