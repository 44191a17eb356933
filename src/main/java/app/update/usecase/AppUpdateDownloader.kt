/*
 * Starts the background download of a chosen update by passing its file name, URL and MD5 hash to
 * AppUpdateDownloadService in an Intent. The Context for that Intent comes from the repository's
 * download source, so the repository must be built with a usable Context.
 */
package app.update.usecase

import android.content.Intent
import app.update.repository.AppUpdateRepository
import app.update.repository.model.AppUpdateInfo
import com.selnobex.tote.services.AppUpdateDownloadService

class AppUpdateDownloader(
    private val appUpdateRepository: AppUpdateRepository
) {

    fun startDownload(appUpdateDictObject: AppUpdateInfo) {
        val context = appUpdateRepository.appDownloadSource.context
        val fileName = appUpdateDictObject.downloadFileName
        val url = appUpdateDictObject.downloadUrl
        val md5Hash = appUpdateDictObject.hash
        // startService is called inside apply, after the three putExtra calls, so the service
        // receives an intent that already carries all its extras under the service's EXTRA_ keys.
        Intent(context, AppUpdateDownloadService::class.java).apply {
            putExtra(AppUpdateDownloadService.EXTRA_FILE_NAME, fileName)
            putExtra(AppUpdateDownloadService.EXTRA_URL, url)
            putExtra(AppUpdateDownloadService.EXTRA_MD5_HASH, md5Hash)
            context.startService(this)
        }
    }

}
