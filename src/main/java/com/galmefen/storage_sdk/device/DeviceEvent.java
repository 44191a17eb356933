/*
 * Callback interface: a no-argument hook, and a hook receiving lists of added, removed and failed
 * devices.
 */
package com.galmefen.storage_sdk.device;

import android.hardware.usb.UsbDevice;
import android.util.Pair;

import com.galmefen.storage_sdk.StorageSDKDevice;
import com.galmefen.storage_sdk.StorageSDKError;

import java.util.ArrayList;

public interface DeviceEvent
{
	void	onPreProcess( );
	/**
	 * Each failed entry pairs a StorageSDKError with a StorageSDKDevice and UsbDevice pair.
	 */
	void	onPostProcess(	ArrayList<StorageSDKDevice>								addedUsbDeviceENodes,
							ArrayList<StorageSDKDevice>								removedUsbDeviceENodes,
							ArrayList<Pair<StorageSDKError,Pair<StorageSDKDevice,UsbDevice>>>	failedUsbDeviceENodes );
}
