/*
 * Works out which store installed the app by comparing the package manager's installer package
 * name with the Google Play and Huawei AppGallery package names.
 */
package app.update.repository.local

import android.content.Context
import com.selnobex.tote.update.data.local.model.AppStore

class AppStoreSource(
    private val context: Context
) {

    fun detectAppStore(): AppStore {
        try {
            val installer = context.packageManager.getInstallerPackageName(context.packageName)

            return when {
                installer == "com.android.vending" -> AppStore.GOOGLE
                installer == "com.huawei.appmarket" -> AppStore.HUAWEI
                else -> AppStore.UNKNOWN
            }
        } catch (ignored: Exception) {
            // ignored, the store stays unknown
        }
        // Reached only when the lookup throws, because a null or unrecognised installer already
        // returns UNKNOWN from the when.
        return AppStore.UNKNOWN
    }
}
