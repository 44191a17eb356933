/*
 * Groups the update sources and the response mapper into one object with no logic of its own, and
 * the use cases and UpdateInfoMapFunction read its properties directly.
 */
package app.update.repository

import app.gallery.model.Mapper
import app.update.repository.local.AppStoreSource
import app.update.repository.local.LocalVersionSource
import app.update.repository.model.AppUpdateInfo
import app.update.repository.remote.AppDownloadSource
import com.selnobex.tote.update.data.web.source.AppUpdateSource

/**
 * The properties are internal, so code in the same module can call each source itself instead of
 * going through repository methods.
 */
class AppUpdateRepository(
    internal val appUpdateSource: AppUpdateSource,
    internal val appLocalVersionSource: LocalVersionSource,
    internal val appDownloadSource: AppDownloadSource,
    internal val appUpdateInfoMapper: Mapper<List<AppUpdateInfo>, app.update.repository.remote.model.AppUpdateInfo>,
    internal val appInstallSource: AppStoreSource
) {

}
