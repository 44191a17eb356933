package app.cache.policy

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/**
 * App-wide state read on demand.
 */
object StateSingleton {

    /**
     * The phone's battery level in percent, from the last sticky ACTION_BATTERY_CHANGED broadcast,
     * or -1 when none is known.
     */
    fun getBatteryStatus(context: Context): Int {
        val status = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return -1
        val level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        return if (level < 0 || scale <= 0) -1 else level * 100 / scale
    }
}
