/*
 * Holds one available update in the form the use cases filter, select and hand to the downloader.
 */
package app.update.repository.model

data class AppUpdateInfo(
    val versionName: String,
    val versionCode: Int,
    val downloadFileName: String,
    val downloadUrl: String,
    val changeLog: String,
    val hash: String,
    val minSdk: Int
)
