/*
 * Runs the launch screen. After injection it starts device registration in the background when a
 * network is available. It then posts one client-info analytics event built from device, storage,
 * locale and battery readings. After a one-second timer it replaces itself with the welcome screen
 * on devices with USB host support, or a no-op screen otherwise. Registration and the timer are
 * independent Rx Singles, so the move to the next screen does not wait for registration to finish.
 */
package com.selnobex.tote.ui.splash

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.telephony.TelephonyManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.cache.AppContextStore
import app.cache.PrefsUtils
import app.cache.RegistrationSubscriber
import app.errors.ExternalDriveManager
import app.ext.ioToMainSingle
import app.injection.AppComponentHolder
import app.registration.RegistrationDeviceRepository
import com.yariksoffice.lingver.Lingver
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.events.LynxClientInfoEvent
import com.selnobex.tote.network.ApiService
import com.selnobex.tote.ui.otg.NoOpActivity
import com.selnobex.tote.ui.welcome.WelcomeActivity
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SplashActivity : AppCompatActivity() {

    @Inject
    internal lateinit var prefsUtils: PrefsUtils

    @Inject
    internal lateinit var networkUtils: AppContextStore

    @Inject
    internal lateinit var registrationHelper: ExternalDriveManager

    @Inject
    internal lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var registrationDeviceRepository: RegistrationDeviceRepository

    @Inject
    internal lateinit var apiService: ApiService

    /**
     * Immersive-sticky full-screen flags are set again each time the window regains focus, hiding
     * the status and navigation bars and laying content out behind them.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before any injected field is read below. The safe call skips injection
        // when no component exists, and the lateinit fields would then throw on first access.
        AppComponentHolder.component?.injectSplash(this)

        // With no network, registration is skipped entirely for this launch.
        if (networkUtils.isNetworkAvailable()) {
            val registrationDetails = prefsUtils.getRegistrationDetails()
            // Empty stored details resolve to true at once, so only RegistrationDoneConsumer's log
            // runs and no API call is made.
            val registration: Single<Boolean> = if (registrationDetails.isEmpty()) {
                Single.just(true)
            } else {
                Single.create(RegistrationSubscriber(apiService, registrationDeviceRepository, prefsUtils, analyticsManager, registrationDetails))
            }
            // Success and failure are only logged; the result never affects which screen opens
            // next.
            registration.ioToMainSingle().subscribe(RegistrationDoneConsumer, RegistrationErrorConsumer)
        }

        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // Passing a null receiver returns the current sticky battery intent without registering
        // anything.
        val batteryStatus = this.registerReceiver(null, ifilter)
        // The non-null assertion throws if no sticky battery intent is available. The value is the
        // raw EXTRA_LEVEL, not scaled by EXTRA_SCALE, and it is -1 when the extra is absent.
        val batteryLevel = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)!!
        val batteryLevelLong: Long = batteryLevel.toLong()

        // Legacy ISO 639 language codes are reported under their current names
        val appLanguage = when (val language = Lingver.getInstance().getLocale().language) {
            "in" -> "id"
            "iw" -> "he"
            "ji" -> "yi"
            else -> language
        }

        // The client id is read or created through prefsUtils. The system locale's first language
        // and the app's mapped language are sent as separate fields.
        analyticsManager.postLynxClientInfoEvent(
            LynxClientInfoEvent(
                prefsUtils.orCreateClientId,
                "01.00.26.01",
                Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL, FileUtils.getInternalTotalSpace(),
                FileUtils.getInternalFreeSpace(),
                (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simOperatorName,
                LocaleList.getDefault().get(0).language, appLanguage,
                batteryLevelLong
            )
        )

        // The one-second delay runs on Rx's default timer scheduler, and observeOn moves the
        // navigation decision to the main thread so the activity can start another one.
        Single.timer(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Long> {
                // The FEATURE_USB_HOST check decides the route: devices that can act as USB host
                // get the welcome flow; all others get NoOpActivity.
                if (baseContext.packageManager.hasSystemFeature(PackageManager.FEATURE_USB_HOST)) {
                    startActivityAndFinish(WelcomeActivity::class.java)
                } else {
                    startNoOpActivityAndFinish()
                }
            }, StartupErrorConsumer)

    }

    private fun startActivityAndFinish(activityClass: Class<*>) {
        // Calling finish after the launch removes the splash from the back stack, so pressing back
        // does not return to it.
        startActivity(Intent(this, activityClass))
        finish()
    }

    private fun startNoOpActivityAndFinish() {
        startActivity(Intent(this, NoOpActivity::class.java))
        finish()
    }

    companion object

}
