package app.backup

import app.ext.getFileList
import io.reactivex.Single
import io.reactivex.functions.Function

class MappingEncoder<T, R>(private val repository: BackupConfigManager) : Function<Any?, Single<*>> {

    /**
     * The input must be a HashMap of strings, which builds the ExistingFolderFilter applied to the
     * backup folder listing.
     */
    override fun apply(t: Any?): Single<*> {
        @Suppress("UNCHECKED_CAST")
        val map = t as HashMap<String, String?>
        return getFileList(repository.backupFolder2)
            .map(ExistingFolderFilter(map))
    }
}
