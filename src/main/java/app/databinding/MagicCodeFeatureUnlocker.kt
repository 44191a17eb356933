package app.databinding

import app.cache.PrefsUtils
import javax.inject.Inject

/**
 * Magic code feature unlocker. A feature's pref, keyed by its LanbeLio's toString(), is stored false
 * once its code is entered; such features are listed on the magic-features screen.
 */
class MagicCodeFeatureUnlocker @Inject constructor(val prefs: PrefsUtils) {

    /**
     * Turned off from the magic-features screen: the pref is set back to true, so the feature
     * leaves the list.
     */
    fun unlock(feature: LanbeLio) {
        prefs.prefs.edit().putBoolean(feature.toString(), true).apply()
    }
}
