/*
 * Broadcast receiver that, on any broadcast it receives, asks its ExternalDriveManager to
 * initialize the USB device and ignores the context and intent.
 */
package com.selnobex.tote.externaldrivemanager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.errors.ExternalDriveManager

class PermissionResultReceiver(private val externalDriveManager: ExternalDriveManager) :
    BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        externalDriveManager.initializeUsbDevice()
    }
}
