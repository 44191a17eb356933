package app.backup

import app.ext.createFolder
import app.ext.getFileList
import app.ext.ioToMainSingle
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers

class BackupFolderResolver(
    val backupStorage: BackupConfigManager,
    val folderPrefix: String
) : SingleOnSubscribe<StorageSDKFileSource> {
    override fun subscribe(emitter: SingleEmitter<StorageSDKFileSource>) {
        getFileList(backupStorage.backupFolder)
            .subscribeOn(Schedulers.io())
            .map {
                val folderList = ArrayList<StorageSDKFile>()
                it.forEach { filter ->
                    if (filter.name.startsWith(folderPrefix)) {
                        folderList.add(filter)
                    }
                }

                // With no entry starting with folderPrefix, the bare prefix is used as the folder
                // name.
                if (folderList.isEmpty()) {
                    folderPrefix
                } else {
                    try {

                        // The highest numeric suffix counts: with prefix "Backup" and matches
                        // "Backup 1" and "Backup 3", the new name is "Backup 4".
                        folderPrefix + " " + (folderList.map { item ->

                            item.name.removePrefix(folderPrefix).trim()
                        }.mapNotNull { it.toIntOrNull() }.sortedDescending().first() + 1)
                    } catch (e: Exception) {
                        // Matches with no numeric suffix at all, such as only the bare prefix,
                        // land here; two matches give "Backup 2".
                        folderPrefix + " " + folderList.size
                    }

                }
            }.flatMap {

                createFolder(backupStorage.backupFolder.children(it)).subscribeOn(Schedulers.io())
            }.ioToMainSingle()
            .subscribe(SuccessObserver(emitter) , ErrorObserver(emitter))
    }
}
