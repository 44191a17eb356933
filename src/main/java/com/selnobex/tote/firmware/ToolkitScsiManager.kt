/*
 * Contract for a manager that reports storage device status for SCSI readiness, firmware,
 * updating, attachment and USB permission through read-only properties and RxJava Single queries.
 * Callers register java.util.Observer listeners to hear about changes. init takes a Context, and
 * updateDevices feeds it StorageSDKDevice lists.
 */
package com.selnobex.tote.firmware

import android.content.Context
import android.hardware.usb.UsbDevice
import com.galmefen.storage_sdk.StorageSDKDevice
import io.reactivex.Single
import java.util.Observer

interface ToolkitScsiManager {
    val errorCode: Int
    val progress: Int
    val state: Int
    val isScsiReady: Boolean
    val isUpdating: Boolean
    val isFirmwareReady: Boolean
    val isDeviceAttached: Boolean
    val isPermissionGranted: Boolean
    val deviceCount: Int
    val usbDevice: UsbDevice?

    fun updateDevices(devices: List<StorageSDKDevice>)
    fun refresh()
    fun init(context: Context)
    fun addObserver(observer: Observer)
    fun removeObserver(observer: Observer)
    fun observeTarget(target: Any): Single<Boolean>
    fun observeUsbDevice(): Single<UsbDevice>
    fun observeStatusPair(): Single<Pair<Boolean, Boolean>>
}
