package app.databinding

import app.cache.PrefsUtils

/**
 * Magic code feature unlocker.
 */
class MagicCodeFeatureUnlocker(val prefs: PrefsUtils)
