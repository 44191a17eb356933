/*
 * Fetches the update list from the remote source, maps it to domain entries on the io scheduler,
 * and emits at most one update the device can install, remembering it in latestUpdate.
 */
package app.update.usecase

import android.os.Build
import app.update.repository.AppUpdateRepository
import app.update.repository.UpdateInfoMapFunction
import app.update.repository.model.AppUpdateInfo
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

class AppUpdateUseCase(
    private val appUpdateRepository: AppUpdateRepository
) {

    /**
     * The last update found by observeLatestUpdate; null until one is found.
     */
    var latestUpdate: AppUpdateInfo? = null
        private set

    fun observeLatestUpdate(): Maybe<AppUpdateInfo> {
        // Among updates above the fixed version code whose minSdk the device meets, maxWithOrNull
        // compares minSdk first and versionCode second; on SDK 26, (minSdk 21, code 200) loses to
        // (minSdk 24, code 150). No match gives a blank placeholder that UpdateValidPredicate
        // drops, so the Maybe completes empty.
        return appUpdateRepository.appUpdateSource
            .fetchAppUpdate()
            .map(UpdateInfoMapFunction(appUpdateRepository))
            .subscribeOn(Schedulers.io())
            .map { updates ->
                // newer than this build and supported by the device's SDK level
                updates.filter { it.versionCode > 10026010 && it.minSdk <= Build.VERSION.SDK_INT }
                    .maxWithOrNull(compareBy(AppUpdateInfo::minSdk, AppUpdateInfo::versionCode))
                    ?: AppUpdateInfo("", 0, "", "", "", "", 0)
            }.filter(UpdateValidPredicate)
            .doOnSuccess {
                // Runs only for an update that passed the predicate, so the placeholder is never
                // stored; an empty result leaves the previous value in place.
                latestUpdate = it
            }
    }


}
