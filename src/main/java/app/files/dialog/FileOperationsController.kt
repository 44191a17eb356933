/*
 * Holds each file use case so they can be stopped together. stopAllOperations cancels them one
 * after another, then sends three stop actions: two through LocalBroadcastManager, which reach
 * only receivers in this process, and one through Context.sendBroadcast as a normal broadcast.
 */
package app.files.dialog

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class FileOperationsController(
    val duplicateUseCase: DuplicateUseCase,
    val moveUseCase: MoveUseCase,
    val saveToPhoneUseCase: SaveToPhoneUseCase,
    val copyUseCase: CopyOperation,
    val deleteUseCase: DeleteUseCase,
    val createNewFolderUseCase : CreateFolderOperation,
    val renameUseCase : RenameOperation,
    val storageExtentionDownloadUseCase : StorageExtensionDownloadUseCase,
    val application : Context
) {

    fun stopAllOperations() {
        createNewFolderUseCase.cancel()
        copyUseCase.cancel()
        deleteUseCase.cancel()
        duplicateUseCase.cancel()
        moveUseCase.cancel()
        renameUseCase.cancel()
        saveToPhoneUseCase.cancel()
        storageExtentionDownloadUseCase.cancel()
        // Receivers must register for the exact action string stop to get this local broadcast.
        val bLocalBroadcastManager = LocalBroadcastManager.getInstance(application)
        val bIntent = Intent()
        bIntent.action = "stop"
        bLocalBroadcastManager.sendBroadcast(bIntent)

        val aIntent = Intent()
        aIntent.action = "ACTION_STOP_BACKUP_SERVICE"
        // Unlike the other two intents, this one is sent as a normal broadcast, not a local one.
        application.sendBroadcast(aIntent)
        val aLocalBroadcastManager = LocalBroadcastManager.getInstance(application)
        val aIntent2 = Intent()
        aIntent2.action = "ACTION_STOP_RESTORE_SERVICE"
        aLocalBroadcastManager.sendBroadcast(aIntent2)

    }
}
