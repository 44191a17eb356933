/*
 * Wraps the repository's mapper as an RxJava Function so it can be passed to map on the update
 * stream, turning the remote response into the domain list.
 */
package app.update.repository

import app.update.repository.model.AppUpdateInfo

class UpdateInfoMapFunction(
    private val repository: AppUpdateRepository
) : io.reactivex.functions.Function<app.update.repository.remote.model.AppUpdateInfo, List<AppUpdateInfo>> {

    override fun apply(it: app.update.repository.remote.model.AppUpdateInfo): List<AppUpdateInfo> {
        return repository.appUpdateInfoMapper.fromDto(it)
    }
}
