/*
 * Maps each OperationType to the name of a HistoryIconMap entry.
 */
package com.selnobex.tote.utils.file

import app.battery.HistoryIconMap

/**
 * Names the history icon ("module") that a history entry of each operation type is shown with.
 */
object OperationLabels {
    /**
     * Six types are listed; every other type, including any new one, falls to the grey copy icon
     * until it gets its own branch.
     */
    fun getModule(type: OperationType): String = when (type) {
        OperationType.MOVE -> HistoryIconMap.iconMoveGrey
        OperationType.DELETE -> HistoryIconMap.iconDeleteGrey
        OperationType.DUPLICATE -> HistoryIconMap.iconDuplicate
        OperationType.BACKUP -> HistoryIconMap.iconBackup
        OperationType.RESTORE -> HistoryIconMap.iconRestore
        OperationType.STORAGE_EXTENSION_DOWNLOAD -> HistoryIconMap.storageExtensionDownload
        else -> HistoryIconMap.iconCopyGrey
    }
}
