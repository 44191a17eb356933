/*
 * Checks whether source/sdCardFolder can be looked up and passes the answer to
 * SdCardBackupCheckMapper. Any lookup error becomes false, not only a missing folder, so that
 * error skips the SD-card restore instead of failing it.
 */
package app.backup.restore

import app.ext.getFileInfo
import com.selnobex.tote.utils.backup.ContentTypes
import io.reactivex.Single

class SdCardRestoreAction(
      val parent: RestoreFolderFunction,
      val sourceFolder: String,
      val contentType: ContentTypes
) : () -> Single<Boolean> {
    override fun invoke(): Single<Boolean> {
        with(parent) {
            val sdCardSource = source.children(sdCardFolder)
            return getFileInfo(sdCardSource)
                  .map(AlwaysTrueFilter)
                  .onErrorReturn(ErrorToFalseMapper)
                  .flatMap(SdCardBackupCheckMapper(this@SdCardRestoreAction))
        }
    }
}
