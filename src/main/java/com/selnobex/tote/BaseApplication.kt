/*
 * Sets up the process at app start: onCreate applies the locale, builds the dependency graph and
 * injects this object, then uses the injected values for night mode, shared state, the log
 * service, activity tracking, logging, storage defaults and crash collection. Crash collection
 * follows the Google Play services status, with an extra check for an update in progress, and
 * otherwise Huawei Mobile Services. As an Observer, it may request the device list in the
 * background when a DatabaseStatus notifies it.
 */
package com.selnobex.tote

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import app.databinding.CrashReportingTree
import app.databinding.CurrentActivityTracker
import app.cache.PrefsUtils
import app.cache.SharedState
import app.storage.files.DeleteQueue
import app.errors.ExternalDriveManager
import app.injection.AppComponentHolder
import app.di.factories.AppModule
import app.di.factories.DataModule
import app.di.factories.DeviceModule
import app.sync.folders.DatabaseStatus
import com.google.android.gms.common.GoogleApiAvailability
import com.huawei.agconnect.crash.AGConnectCrash
import com.huawei.hms.api.HuaweiApiAvailability
import com.galmefen.storage_sdk.DeviceManager
import com.galmefen.storage_sdk.StorageSDKDevice
import com.galmefen.storage_sdk.StorageSDKVolume
import com.galmefen.storage_sdk.VolumeManager
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.injection.component.DaggerPearlAppComponent
import com.selnobex.tote.services.LogService
import com.yariksoffice.lingver.Lingver
import java.util.Observable
import java.util.Observer
import javax.inject.Inject
import timber.log.Timber
import io.reactivex.schedulers.Schedulers
import androidx.core.content.ContextCompat

/**
 *The central base application for this app.
 */
@Suppress("WeakerAccess")
class BaseApplication : MultiDexApplication(), Observer {

    /**
     * Runs at construction, before onCreate, so it takes effect before any activity is created.
     */
    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    /*********
     * Fields
     ********/
    @Inject
    lateinit var prefs: PrefsUtils

    @Inject
    lateinit var externalDriveManager: ExternalDriveManager

    @Inject
    lateinit var partialFileHandler: DeleteQueue


    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Becomes true only after startService returns without an exception; nothing here resets it.
     */
    var logServiceStarted: Boolean = false

    /**
     * Events for device connection; each subclass carries only its own payload: a flag, a device
     * list or an error.
     */
    sealed class DeviceEvent2 {
        class ConnectingState(val enabled: Boolean) : DeviceEvent2()
        class DevicesFound(val devices: List<StorageSDKDevice>) : DeviceEvent2()
        class DeviceConnectedEvent(val disconnectedDevices: List<StorageSDKDevice>) : DeviceEvent2()
        class DeviceDisconnectedEvent : DeviceEvent2()
        class Disconnected() : DeviceEvent2()
        class Failed(val error: Throwable) : DeviceEvent2()
    }

    @SuppressLint("CheckResult", "SwitchIntDef")
    override fun onCreate() {
        super.onCreate()
        // Per-app locale setup: locale store, lifecycle and configuration hooks, then apply the locale
        val locale = LocaleList.getDefault().get(0)
        Lingver.init(this, locale)

        val appComponent = DaggerPearlAppComponent.builder()
            .deviceModule(DeviceModule(this))
            .appModule(AppModule(this))
            .dataModule(DataModule(this))
            .build()
        AppComponentHolder.component = appComponent
        // Fills the @Inject fields; every later line that reads prefs, analyticsManager or
        // externalDriveManager depends on this call.
        AppComponentHolder.component?.injectApplication(this)

        // Apply the stored dark theme setting
        val prefsObject = prefs.prefs.getInt("darkTheme", -1)
        // The getInt default of -1 is passed when the key was never stored.
        AppCompatDelegate.setDefaultNightMode(prefsObject)


        sharedAnalyticsManager = analyticsManager
        prefs.clearVersionInfo()
        SharedState.enabled = prefs.isShowHiddenFiles

        // 0 is PackageManager.PERMISSION_GRANTED, so the log service starts only when write access
        // to external storage is already granted.
        if (ContextCompat.checkSelfPermission(
                this,
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ) == 0
        ) {
            startLogService()
        }

        //Register this app's activity tracker.
        registerActivityLifecycleCallbacks(activityTracker)

        Timber.plant(CrashReportingTree())

        externalDriveManager.showNotification(externalDriveManager.context)
        VolumeManager.set_default_volume_name("New volume")
        DeviceManager.auto_attach_set(StorageSDKVolume.FILESYSTEM_ATTACH_TYPE.FS_ATTACH_READ_WRITE)

        // Google Play services status; status 18 means it may be updating, also when it is
        // reported missing (1) while an install session runs or the package is still enabled
        val gooApiAvailabilityCode =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        val possiblyUpdating = when (gooApiAvailabilityCode) {
            18 -> true
            1 -> {
                // Reading install sessions can throw; any exception yields null, which counts as
                // not updating.
                val sessions = try {
                    packageManager.packageInstaller.allSessions
                } catch (exception: Exception) {
                    null
                }
                when {
                    sessions == null -> false
                    sessions.any { "com.google.android.gms" == it.appPackageName } -> true
                    else -> try {
                        // MATCH_UNINSTALLED_PACKAGES also finds a package uninstalled with its
                        // data kept; a package unknown even then throws NameNotFoundException and
                        // gives false.
                        packageManager.getApplicationInfo("com.google.android.gms", PackageManager.MATCH_UNINSTALLED_PACKAGES).enabled
                    } catch (exception: PackageManager.NameNotFoundException) {
                        false
                    }
                }
            }
            else -> false
        }
        // AGConnect crash collection is off with Google Play services, on with Huawei Mobile Services
        if ((if (possiblyUpdating) 18 else gooApiAvailabilityCode) == 0) {
            // A possible update replaces the status with 18, which is never 0, so the Huawei check
            // decides then; if neither branch holds, collection is left unchanged.
            AGConnectCrash.getInstance().enableCrashCollection(false)
        } else if (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(this) == 0) {
            AGConnectCrash.getInstance().enableCrashCollection(true)
        }
    }

    /**
     * Reacts only to DatabaseStatus; updateMessage is not read. Example: new DB prepared for all
     * volumes, volumes neither all unset nor all ready, device manager initialized but device not
     * ready, then the device list is requested on io, its result dropped and errors logged.
     */
    override fun update(sharedPreferencesMaybeTheKey: Observable?, updateMessage: Any?) {
        if (sharedPreferencesMaybeTheKey is DatabaseStatus) {
            val driveManager = externalDriveManager
            val dbStatus = sharedPreferencesMaybeTheKey
            Timber.e(
                "BaseApplication.update" + dbStatus.isNewDbPreparedForAllVolumes() + " " + dbStatus.isAllVolumesUnset() + " " + dbStatus.isAllVolumesReady()
            )
            if (dbStatus.isNewDbPreparedForAllVolumes() && !dbStatus.isAllVolumesUnset() && !dbStatus.isAllVolumesReady()
                && driveManager.isDeviceManagerInitialized && !driveManager.isDeviceReady) {
                driveManager.deviceListSingle
                    .subscribeOn(Schedulers.io())
                    .subscribe({ }, { Timber.e(it) })
            }
        }
    }

    /**
     * Lazily created tracker registered for activity lifecycle callbacks.
     */
    val activityTracker by lazy { CurrentActivityTracker() }

    /**
     * Called from onCreate only with the storage permission, but public for later calls; a failed
     * start is logged and leaves logServiceStarted false.
     */
    fun startLogService() {
        try {
            val service = Intent(this, LogService::class.java)
            startService(service)
            logServiceStarted = true
        } catch (exception: Exception) {
            Timber.e(exception)
        }
    }

    companion object {
        /**
         * Null until onCreate assigns the injected manager.
         */
        var sharedAnalyticsManager: AnalyticsManager? = null

    }
}
