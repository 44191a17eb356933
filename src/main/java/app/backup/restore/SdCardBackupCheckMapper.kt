/*
 * Runs the SD-card restore only when a backup folder was found; otherwise it emits true. When a
 * folder is present, it looks up destination/sdCardFolder, lists the backup files and then
 * restores them.
 */
package app.backup.restore

import app.ext.getFileSourceInfo
import io.reactivex.Single
import io.reactivex.functions.Function

class SdCardBackupCheckMapper(
      val parent: SdCardRestoreAction
) : Function<Boolean, Single<Boolean>> {

    override fun apply(isSdCardBackupPresent: Boolean): Single<Boolean> {
        if (!isSdCardBackupPresent) return Single.just(true)
        with(parent.parent) {
            val sdPath = destination.children(sdCardFolder)
            return sdPath.getFileSourceInfo()
                  .flatMap(RestoreFromSdCardMapper(this@SdCardBackupCheckMapper))
                  .flatMap(RestoreFilesMapper(this@SdCardBackupCheckMapper))
        }
    }
}
