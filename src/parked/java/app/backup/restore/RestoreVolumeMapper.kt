/*
 * Maps a source volume to the restore service's resolved target for it; the result is typed Any.
 */
package app.backup.restore

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.RestoreService
import io.reactivex.functions.Function

class RestoreVolumeMapper(val owner: RestoreFileCallback) : Function<StorageSDKFileSource, Any> {
    override fun apply(it: StorageSDKFileSource): Any {
        return owner.fileEmitter.restoreService.resolveRestoreTarget(it)
    }

}
