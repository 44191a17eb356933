package app.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

class ConfigLoadStep(private val repository: BackupConfigManager) : Function<StorageSDKFileSource, Single<String>> {
    @Throws(Exception::class)
    override fun apply(t: StorageSDKFileSource): Single<String> {
        // The input is ignored. The result is the device fingerprint, the key of this device's entry.
        return repository.getDeviceFingerprintSingle()

    }
}
