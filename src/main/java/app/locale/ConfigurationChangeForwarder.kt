/*
 * Turns ComponentCallbacks into a single function that receives each configuration change;
 * low-memory notices are ignored.
 */
package app.locale

import android.content.ComponentCallbacks
import android.content.res.Configuration

class ConfigurationChangeForwarder(private val callback: (Configuration) -> Unit) :
    ComponentCallbacks {
    override fun onLowMemory() {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        callback(newConfig)
    }
}
