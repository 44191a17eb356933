/*
 * Carries the Context that AppUpdateDownloader uses to start the download service.
 */
package app.update.repository.remote

import android.content.Context

class AppDownloadSource(
    val context: Context
) {
}
