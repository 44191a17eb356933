/*
 * Stores the incoming key in the shared holder when apply runs, so later steps holding the same
 * Ref can read it. It then defers to MappingLookup for that key.
 */
package app.backup

import io.reactivex.Single
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

class MappingLoadStep(
    private val repository: BackupConfigManager,
    private val holder: Ref.ObjectRef<String?>
) : Function<String, Single<String>> {
    @Throws(Exception::class)
    override fun apply(key: String): Single<String> {
        holder.element = key
        return Single.create(
            MappingLookup(
                repository,
                key
            )
        )
    }
}
