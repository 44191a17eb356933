/*
 * Holds firmware update settings. The auto-update flag is read from preferences once, at
 * construction, and is true when the key is absent; later preference changes do not reach it. The
 * analytics manager stays null until it is assigned.
 */
package app.firmwareupdate

import javax.inject.Inject
import android.net.ConnectivityManager
import app.cache.PrefsUtils
import app.sync.folders.DatabaseStatus
import app.ui.base.BaseViewModel
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.ui.firmwareupdate.FirmwareUpdateActivityView
import com.selnobex.tote.utils.file.FileOperationQueue

public class SettingsItemModel @Inject constructor(val prefs: PrefsUtils,
                              var fileOperationQueue: FileOperationQueue,
                              val connectivityManager: ConnectivityManager,
                              val databaseStatus: DatabaseStatus)
    : BaseViewModel<FirmwareUpdateActivityView>() {
    var autoUpdateEnabled:Boolean = prefs.prefs.getBoolean("PREFS_KEY_IS_FIRMWARE_AUTOUPDATE", true)

    var analyticsManager: AnalyticsManager? = null
}
