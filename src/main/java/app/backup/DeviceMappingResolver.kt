/*
 * Turns a stored mapping string into a device id. An empty string goes through
 * BackupFolderResolver for this device name and then DeviceMappingLookup. Any other string is cut
 * at its first colon.
 */
package app.backup

import com.selnobex.tote.AppConstants
import io.reactivex.Single
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

class DeviceMappingResolver (
    val repository: BackupConfigManager,
    val key: Ref.ObjectRef<String?>
) : Function<String, Single<String>> {
    override fun apply(t: String): Single<String> {
        return if (t=="") {
            Single.create(
                BackupFolderResolver(
                    repository,
                    AppConstants.getDeviceName()
                )
            ).flatMap(
                DeviceMappingLookup(this)
            )
        } else
        Single.just(t.split(":")[0])
    }
}
