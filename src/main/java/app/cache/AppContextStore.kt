/*
 * Wraps the injected context to answer whether the device is online.
 */
package app.cache

import android.content.Context
import android.net.ConnectivityManager
import javax.inject.Inject

/**
 * Holds the application context for the network checks of the screens that need one.
 */
class AppContextStore @Inject constructor(private val context: Context) {

    /**
     * True while the active network is connected.
     */
    fun isNetworkAvailable(): Boolean {
        // A missing ConnectivityManager and the lack of an active network both give false.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
