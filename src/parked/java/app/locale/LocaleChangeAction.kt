/*
 * Handles a configuration change: stores its locale as the delegate's currentLocale, then applies
 * a locale to the application.
 */
package app.locale

import android.app.Application
import android.content.res.Configuration
import app.ext.getLocaleCompat

internal class LocaleChangeAction(
    private val localeDelegate: LocaleDelegate,
    private val application: Application
) : (Configuration) -> Unit {

    override fun invoke(newConfig: Configuration) {
        localeDelegate.apply {
            currentLocale = newConfig.getLocaleCompat()

            // If a locale was saved, the new locale replaces it and is applied; otherwise the
            // default locale from settings is applied.
            if (settings.hasSavedLocale()) {
                val locale = currentLocale
                settings.saveLocale(locale)
                localeUpdater.updateLocale(application, locale)
            } else {
                localeUpdater.updateLocale(application, settings.defaultLocale())
            }
        }
    }
}
