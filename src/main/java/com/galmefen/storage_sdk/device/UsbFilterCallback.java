/*
 * Single-method callback returning a boolean verdict for a given UsbDevice.
 */
package com.galmefen.storage_sdk.device;

import android.hardware.usb.UsbDevice;

public interface UsbFilterCallback
{
	boolean	attachDevice( UsbDevice pDevice );
}
