package com.selnobex.tote

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import d.a.a.i

class PermissionResultReceiver(val resultCallback: i) : BroadcastReceiver() {

    /**
     * Intent and context are ignored, so any broadcast delivered here fires the callback.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        resultCallback.g()
    }
}
