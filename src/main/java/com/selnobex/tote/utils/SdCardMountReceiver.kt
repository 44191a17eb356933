/*
 * Broadcast receiver that turns media mount and unmount intents into SD card status updates in an
 * injected store.
 */
package com.selnobex.tote.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.cache.DefaultStore
import app.cache.PrefsUtils
import app.cache.SdCardStatus
import app.injection.AppComponentHolder
import javax.inject.Inject

/**
 * Listen to sd card mount/unmount broadcasts.
 */

class SdCardMountReceiver : BroadcastReceiver(){

    @Inject
    lateinit var statusObserver: DefaultStore

    @Inject
    lateinit var mountHelper:PrefsUtils


    init {
        // The component must be set before construction, or the lateinit fields stay
        // uninitialized.
        AppComponentHolder.component?.injectSdCardMountReceiver(this)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any other action is ignored; mounted stores true, unmounted stores
        // false.
        if (intent?.action == Intent.ACTION_MEDIA_MOUNTED) {
            statusObserver.setStatus(SdCardStatus(true))
        } else if (intent?.action == Intent.ACTION_MEDIA_UNMOUNTED) {

            statusObserver.setStatus(SdCardStatus(false))
        }
    }
}
