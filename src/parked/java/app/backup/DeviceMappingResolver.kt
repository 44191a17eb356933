package app.backup

import com.selnobex.tote.AppConstants
import io.reactivex.Single
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

class DeviceMappingResolver<T, R> (
    val repository: BackupConfigManager,
    val key: Ref.ObjectRef<String?>
) : Function<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        t as String
        // Empty input means nothing is stored: find this device's folder and register it.
        // Otherwise return the part before ':'.
        return if (t=="") {
            Single.create(
                DeviceFolderFinder<Any?>(
                    repository,
                    AppConstants.deviceName
                )
            ).flatMap(
                DeviceMappingLookup(this)
            )
        } else
        Single.just(t.split(":")[0])
    }
}
