/*
 * Reports whether the app was installed by Google Play, so another store, a null installer or a
 * failed lookup all yield false through AppStoreSource's UNKNOWN.
 */
package app.update.usecase

import app.update.repository.AppUpdateRepository
import com.selnobex.tote.update.data.local.model.AppStore

class InstallerChecker(
    private val appUpdateRepository: AppUpdateRepository
) {

    fun isInstalledFromGooglePlay() : Boolean {
        return appUpdateRepository.appInstallSource.detectAppStore() == AppStore.GOOGLE
    }
}
