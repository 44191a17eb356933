/*
 * Calls createMigrationSingle with "name:key", built from the file source's name and the
 * resolver's shared key. It keeps only the text before the first colon of the result.
 */
package app.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

class DeviceMappingLookup (private val resolver: DeviceMappingResolver) : Function<StorageSDKFileSource, Single<String>> {

    override fun apply(t: StorageSDKFileSource): Single<String> {
        // A null key.element is rendered by the string template as the text "null".
        return resolver.repository.createMigrationSingle("${t.name}:${resolver.key.element}")
            .map(
                ExtractDeviceName.INSTANCE
            )
    }
}
