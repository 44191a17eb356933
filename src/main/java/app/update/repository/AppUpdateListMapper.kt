/*
 * Converts the remote update response into a list of domain AppUpdateInfo entries, one per
 * update_data item, copying each field across and storing fileName as downloadFileName.
 */
package app.update.repository

import app.gallery.model.Mapper
import app.update.repository.model.AppUpdateInfo

object AppUpdateListMapper  : Mapper<List<AppUpdateInfo>, app.update.repository.remote.model.AppUpdateInfo>() {

    override fun fromDto(dto: app.update.repository.remote.model.AppUpdateInfo): List<AppUpdateInfo> {
        return dto.updateData.map {
            AppUpdateInfo(
                versionName = it.versionName,
                versionCode = it.versionCode,
                downloadFileName = it.fileName,
                downloadUrl = it.downloadUrl,
                changeLog = it.changeLog?.let { notes ->
                    buildString {
                        // Each note gets a trailing newline, so ["a", "b"] becomes "a\nb\n"; if
                        // the list is null, the elvis branch stores an empty string.
                        notes.forEach { append(it + "\n") }
                    }
                } ?: "",
                hash = it.hash,
                minSdk = it.minSdk
            )
        }
    }
}
