package app.backup

import io.reactivex.functions.Function

class ConfigLoadStep<T, R>(private val repository: BackupConfigManager) : Function<Any?, Any?> {
    @Throws(Exception::class)
    override fun apply(t: Any?): Any? {
        // The input is ignored. The result is whatever readWorkingConfig returns.
        return repository.readWorkingConfig()

    }
}
