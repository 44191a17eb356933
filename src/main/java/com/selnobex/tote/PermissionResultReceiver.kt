/*
 * Receives a broadcast and, ignoring its context and intent, asks the held ExternalDriveManager to
 * initialize the USB device.
 */
package com.selnobex.tote

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.errors.ExternalDriveManager

class PermissionResultReceiver(val resultCallback: ExternalDriveManager) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        resultCallback.initializeUsbDevice()
    }
}
