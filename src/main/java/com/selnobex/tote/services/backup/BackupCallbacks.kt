/*
 * Receives the outcome of a backup run: an error or a finish, each with lastTalkId and a file
 * name, plus status maps keyed by content type.
 */
package com.selnobex.tote.services.backup

import com.selnobex.tote.utils.backup.BackupStatusForContent
import com.selnobex.tote.utils.backup.ContentTypes
import java.util.HashMap

interface BackupCallbacks {
    fun onBackupError(throwable: Throwable, lastTalkId: String, fileName: String)
    fun onBackupFinished(lastTalkId: String, fileName: String)
    fun onBackupStatus(
        contentsAutoBackupStatus: HashMap<ContentTypes, BackupStatusForContent>,
        fileName: String
    )
}
