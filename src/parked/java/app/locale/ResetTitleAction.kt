/*
 * Applies the default locale from the delegate's settings to an activity, then sets its title
 * again from the manifest label.
 */
package app.locale

import android.app.Activity
import android.content.pm.PackageManager

class ResetTitleAction(private val localeDelegate: LocaleDelegate) : (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        localeDelegate.localeUpdater.updateLocale(
            activity,
            localeDelegate.settings.defaultLocale()
        )

        try {
            val info = activity.packageManager.getActivityInfo(activity.componentName,
                PackageManager.GET_META_DATA)
            // If labelRes is 0, the activity declares no label, so the current title stays.
            if (info.labelRes != 0)
                activity.setTitle(info.labelRes)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }
}
