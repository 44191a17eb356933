/*
 * Callback contract for storage device events: start, found and removed device lists, and errors.
 */
package com.selnobex.tote.utils

import android.content.res.Resources
import com.galmefen.storage_sdk.StorageSDKDevice

/**
 * Callbacks for device events
 */
interface DeviceEventCallbacks {
    fun onStart()
    fun onDevicesFound(list: List<StorageSDKDevice>)
    fun onError(throwable: Throwable)
    fun onDevicesRemoved(list: List<StorageSDKDevice>)
    fun isReady(): Boolean
    /**
     * Nullable, so implementers may return no Resources.
     */
    fun getResources(): Resources?
}
