/*
 * Runs a volume rename through VolumeManager as an RxJava Single that succeeds with true or fails
 * with a DeviceException wrapping the returned error. Each subscription starts one rename, and its
 * listener reports the outcome to that subscriber's emitter.
 */
package app.audio.loader

import app.ext.safeOnError
import app.ext.safeOnSuccess
import app.fileops.errors.DeviceException
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKOperationStatus
import com.galmefen.storage_sdk.VolumeManager
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class RalleNexOnSubscribe private constructor(): SingleOnSubscribe<Boolean> {

    constructor(mapper: VolumeRenameMapper, newName: String) : this() {
        this.expectedName = mapper.expectedName
        this.newName = newName
    }

    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        VolumeManager.volume_rename(expectedName, newName, RenameResultListener(emitter))
    }

    private class RenameResultListener(private val emitter: SingleEmitter<Boolean>) : StorageSDKOperationStatus {

        override fun onResult(e: StorageSDKError) =
            when (e.isNoError) {
                true -> emitter.safeOnSuccess(true)
                false -> emitter.safeOnError(DeviceException(e))
            }

    }

    /**
     * Both names are set only by the public constructor, which copies the expected name from the
     * mapper.
     */
    private lateinit var expectedName: String

    private lateinit var newName: String
}
