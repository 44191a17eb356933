/*
 * Lists the backup folder and passes that listing to ExistingFolderFilter together with the
 * incoming map, then emits the map that filter produces.
 */
package app.backup

import app.ext.getFileList
import io.reactivex.Single
import io.reactivex.functions.Function

class MappingEncoder(private val repository: BackupConfigManager) : Function<HashMap<String, String>, Single<HashMap<String, String>>> {

    override fun apply(map: HashMap<String, String>): Single<HashMap<String, String>> {
        return getFileList(repository.backupFolder)
            .map(ExistingFolderFilter(map))
    }
}
