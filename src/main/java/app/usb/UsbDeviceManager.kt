/*
 * Answers the ToolkitScsiManager contract for a USB storage device through Android's UsbManager.
 * isScsiReady decides readiness: in the vanilla flavor any attached device suffices, otherwise an
 * attached device must match a vendor/product pair from the device_filtered XML resource, and the
 * first match also records a display name and product id in preferences. init asks for permission
 * on one device, and usbDevice and observeUsbDevice later return one that holds it. Most other
 * members return fixed values.
 */
package app.usb

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import app.cache.PagerHelper
import app.cache.PrefsUtils
import com.galmefen.storage_sdk.StorageSDKDevice
import com.selnobex.pearl.R
import com.selnobex.tote.AppConstants
import com.selnobex.tote.firmware.ToolkitScsiManager
import com.yariksoffice.lingver.Lingver
import io.reactivex.Single
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.util.Observer
import timber.log.Timber

class UsbDeviceManager(private val application: Application, private val prefsUtils: PrefsUtils, private val deviceNameUtils: PagerHelper) : ToolkitScsiManager {

    override val isScsiReady: Boolean get() {
        val manager = application.getSystemService(Context.USB_SERVICE) as UsbManager
        // No attached device means not ready in every flavor.
        if (manager.deviceList.isEmpty()) {
            return false
        }
        if (AppConstants.findPearlDriveFlavor() != AppConstants.Flavor.VANILLA) {
            val array = mutableListOf<Pair<String, String>>()
            val parser = application.resources.getXml(R.xml.device_filtered)
            // Starting at -1 matches no case, so the first pass only advances the parser to its
            // first event.
            var eventType = -1
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        if (parser.name == "usb-device") {
                            val vendorId = parser.getAttributeValue(null, "vendor-id")
                            val productId = parser.getAttributeValue(null, "product-id")
                            array.add(Pair(vendorId, productId))
                        }
                    }
                }
                try {
                    eventType = parser.next()
                } catch (e: XmlPullParserException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // Devices come in the deviceList map's iteration order; the first device matching any
            // pair wins and ends the search.
            for (k in manager.deviceList.entries) {
                for (l in array) {
                    // Attribute strings are parsed with toInt, which reads base 10, so the XML
                    // must hold decimal ids.
                    if (k.value.vendorId == l.first.toInt() && k.value.productId == l.second.toInt()) {

                        val deviceName: String? = k.value.productName
                        if ((deviceName == null || deviceName.isBlank())) {
                            // Devices without a product name are named from their product and vendor ids
                            val device = k.value
                            val productId = Integer.toHexString(device.productId)
                            // toHexString drops leading zeros, so one zero is prepended by hand:
                            // vendor id 3010 gives bc2, then 0bc2. The product id gets no padding.
                            val vendorId = "0" + Integer.toHexString(device.vendorId)
                            // Lowercased with the Locale from Lingver.getInstance().getLocale(), so the comparisons
                            // against the lowercase literals below hold.
                            val productIdLower = productId.lowercase(Lingver.getInstance().getLocale())
                            val vendorIdLower = vendorId.lowercase(Lingver.getInstance().getLocale())
                            if (productIdLower == "aa21" && vendorIdLower == "0bc2") {
                                deviceNameUtils.prefs.deviceName = "VR Power Drive"
                            } else if (productIdLower == "aa20" && vendorIdLower == "0bc2") {
                                deviceNameUtils.prefs.deviceName = "Joy Drive"
                            } else if (PagerHelper.primaryKeys.contains(productIdLower) && vendorIdLower == "0bc2") {
                                deviceNameUtils.prefs.deviceName = "One Touch SSD"
                            } else if (PagerHelper.secondaryKeys.contains(productIdLower) && vendorIdLower == "0bc2") {
                                deviceNameUtils.prefs.deviceName = "Ultra Touch SSD"
                            } else {
                                deviceNameUtils.prefs.deviceName = "Acme storage"
                            }
                        } else {
                            deviceNameUtils.prefs.deviceName = k.value.productName!!
                        }

                        // Stored as unpadded lowercase hex of the product id, whether the name
                        // came from the device or from the fallbacks.
                        prefsUtils.prefs.edit().putString("PREFS_KEY_DEVICE_ID",
                                Integer.toHexString(k.value.productId).lowercase(Lingver.getInstance().getLocale())).apply()

                        return true
                    }
                }
            }
        } else {
            return true
        }

        return false
    }

    override fun init(context: Context) {
        val manager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val devices = manager.deviceList
        // Request code 0 and flags 0; the grant or denial arrives as a broadcast with this action.
        val permissionIntent = PendingIntent.getBroadcast(context, 0, Intent("com.selnobex.tote.USB_PERMISSION"), 0)
        // Only the first device in map order is asked for; other attached devices are not
        // requested here.
        if (!devices.isEmpty() && !devices.values.isEmpty()) {
            manager.requestPermission(devices.values.toList().first(), permissionIntent)
        }
    }

    override val usbDevice: UsbDevice? get() {
        val manager = application.getSystemService(Context.USB_SERVICE) as UsbManager
        val devices = manager.deviceList
        // Null both when nothing is attached and when no attached device has permission yet.
        val device = if (devices.isEmpty()) null else manager.deviceList.values
                .filter { manager.hasPermission(it) }
                .firstOrNull()
        return device
    }

    /**
     * The members from here to errorCode report constant states and ignore the observers and
     * device lists passed in.
     */
    override fun observeStatusPair(): Single<Pair<Boolean, Boolean>> = Single.just(Pair(true, true))

    override fun updateDevices(devices: List<StorageSDKDevice>) {}

    override fun addObserver(observer: Observer) {}

    override fun refresh() {}

    override val deviceCount: Int get() = 0

    override val isFirmwareReady: Boolean get() = true

    override val isUpdating: Boolean get() = false

    override val isDeviceAttached: Boolean get() = true

    override val isPermissionGranted: Boolean get() = false

    override val progress: Int get() = 0

    override val state: Int get() = 0

    override fun removeObserver(observer: Observer) {

    }

    override val errorCode: Int get() = -1

    override fun observeTarget(it: Any): Single<Boolean> {
        // The cast throws ClassCastException for anything other than a UsbDevice.
        Timber.d("SET SERIAL: ${(it as UsbDevice).serialNumber}")
        // Falls back to the numeric device id when the device reports no serial number; the model
        // number is a fixed string.
        prefsUtils.serialNumber = it.serialNumber ?: it.deviceId.toString()
        prefsUtils.modelNumber = "STJA1000400"
        return Single.just(true)
    }

    override fun observeUsbDevice(): Single<UsbDevice> {
        // Single.create defers the lookup to subscription, so every subscriber re-reads usbDevice
        // and gets UsbDeviceException when no device has permission.
        return Single.create(UsbDeviceSubscriber(this))
    }
}
