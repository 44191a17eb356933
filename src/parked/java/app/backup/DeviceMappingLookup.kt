package app.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

class DeviceMappingLookup<T, R> (private val resolver: DeviceMappingResolver<T, R>) : Function<Any?, Single<*>> {

    override fun apply(t: Any?): Single<*> {
        t as StorageSDKFileSource
        // Registers "<name>:<key>" for the found folder. A null holder embeds the text "null". The
        // result is cut back to the part before ':'.
        return BackupConfigManager.addConfigurationSingle(resolver.repository, "${t.name}:${resolver.key.element}")
            .map(
                ExtractDeviceName.INSTANCE
            )
    }
}
