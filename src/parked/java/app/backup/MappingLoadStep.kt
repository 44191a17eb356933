package app.backup

import io.reactivex.Single
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

class MappingLoadStep<T, R>(
    private val repository: BackupConfigManager,
    private val holder: Ref.ObjectRef<String?>
) : Function<Any?, Any?> {
    @Throws(Exception::class)
    override fun apply(t: Any?): Any? {
        val key = t as String
        // The key is stored in the holder before the lookup, so later steps reading the same
        // holder see it.
        holder.element = key
        return Single.create(
            MappingLookup<Any?>(
                repository,
                key
            )
        )
    }
}
