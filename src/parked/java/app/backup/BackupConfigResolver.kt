package app.backup

import io.reactivex.functions.Function

class BackupConfigResolver<T, R>(private val repository: BackupConfigManager) :
    Function<Any?, Any?> {
    /**
     * The input is ignored. The working config file always goes through createConfigFileSingle.
     */
    override fun apply(t: Any?): Any? {
        return BackupConfigManager.createConfigFileSingle(
            repository,
            repository.workingConfigFile
        )
    }
}
