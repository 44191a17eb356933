/*
 * Provides the user manual sources and the USB device bindings. Local manuals are stored through
 * PrefsUtils, remote ones come from a Retrofit service. The Application given to the constructor
 * is passed to UsbDeviceManager, the implementation behind ToolkitScsiManager.
 */
package app.di.factories

import android.app.Application
import android.content.Context
import app.cache.PagerHelper
import app.cache.PrefsUtils
import app.manuals.repo.PrefsManualLocalSource
import app.usb.UsbDeviceManager
import app.usb.UsbFirmwareHelper
import com.selnobex.tote.firmware.FirmwareUpdateHelper
import com.selnobex.tote.firmware.ToolkitScsiManager
import com.selnobex.tote.manuals.IManualWebSource
import com.selnobex.tote.manuals.data.IManualLocalSource
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
@Suppress("unused")
class DeviceModule(private val application: Application) {

    @Provides
    fun provideManualLocalSource(
        prefsUtils: PrefsUtils, context: Context
    ): IManualLocalSource {
        // Gives ManualsRepository in AppModule its local side, kept through PrefsUtils.
        return PrefsManualLocalSource(prefsUtils, context)
    }

    @Provides
    fun provideManualWebSource(okHttpClient: OkHttpClient): IManualWebSource {
        // Same pattern as the update source: the manual.server.address system property overrides
        // the default base URL, and a new service is built on every injection.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("manual.server.address", "https://www.vendor.example"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient).build()
            .create(IManualWebSource::class.java)
    }

    @Provides
    fun provideToolkitScsiManager(prefsUtils: PrefsUtils, deviceNameUtils: PagerHelper): ToolkitScsiManager {
        // Unscoped, but the singleton ExternalDriveManager keeps the first UsbDeviceManager it
        // receives.
        return UsbDeviceManager(
            application, prefsUtils,
            deviceNameUtils
        )
    }

    @Provides
    fun provideFirmwareUpdateHelper(): FirmwareUpdateHelper {
        // UsbFirmwareHelper needs no dependencies.
        return UsbFirmwareHelper()
    }
}
