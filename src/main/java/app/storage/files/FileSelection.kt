/*
 * Singleton java.util.Observable that tracks files picked by the user and the single operation
 * staged on them. addFile and addFiles fill selectedFiles; stageOperation moves that selection
 * into stagedFiles and records the operation; finishOperation or reset then clears both. Each
 * change that should reach observers calls setChanged before notifyObservers, because Observable
 * sends nothing without it. Entries are (child source, file) pairs, so sources returned here point
 * at the files themselves, not their folders.
 */
package app.storage.files

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.OperationType
import java.util.Observable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds files selected by user for next operations.
 *
 * Currently can be only one operation.
 */
@Singleton
class FileSelection @Inject constructor() : Observable() {

    /**
     * Set of pairs from ChildSourcePairMapper: each file with its source built under the parent
     * folder.
     */
    val selectedFiles = mutableSetOf<Pair<StorageSDKFileSource, StorageSDKFile>>()
    /**
     * Snapshot of the selection taken by stageOperation; canPaste and getStagedSources read it.
     */
    private val stagedFiles = mutableListOf<Pair<StorageSDKFileSource, StorageSDKFile>>()
    var operation = OperationType.NONE
    /**
     * Operation that was staged last; it stays set after the operation is finished.
     */
    lateinit var lastOperation: OperationType

    init {
        operation = OperationType.NONE
        lastOperation = OperationType.NONE
    }

    /**
     * Add file to selection.
     *
     * @param storageSDKFile file to be selected
     * @param parentSource source of the folder that holds the selected file
     */
    fun addFile(storageSDKFile: StorageSDKFile, parentSource: StorageSDKFileSource) {
        addFiles(listOf(storageSDKFile), parentSource)
    }

    fun addFiles(storageSDKFile: List<StorageSDKFile>, parentSource: StorageSDKFileSource) {
        // Observers are notified even when the list is empty.
        storageSDKFile.asSequence()
                .map(ChildSourcePairMapper(parentSource))
                .toCollection(selectedFiles)
        setChanged()
        notifyObservers()
    }

    /**
     * Removes selected files and staged operations.
     *
     */
    fun reset() {
        // Observers hear about a reset only if something was set; resetting an empty selection
        // sends nothing.
        val changed = !selectedFiles.isEmpty() ||
                getStagedCount() > 0 ||
                operation != OperationType.NONE ||
                lastOperation != OperationType.NONE
        selectedFiles.clear()
        stagedFiles.clear()
        lastOperation = OperationType.NONE
        operation = OperationType.NONE
        if (changed) {
            setChanged()
            setChanged()
            notifyObservers()
        }
    }

    /**
     * Clears already selected files only.
     */
    fun clearSelected() {
        val changed = selectedFiles.isNotEmpty()
        selectedFiles.clear()
        if (changed) {
            setChanged()
            notifyObservers()
        }
    }

    /**
     * @return how many file is selected
     */
    fun getSelectedCount() = selectedFiles.size

    fun finishOperation() {
        selectedFiles.clear()
        stagedFiles.clear()
        // Records the operation being finished, e.g. COPY, so lastOperation still reads COPY after
        // operation returns to NONE.
        lastOperation = operation
        operation = OperationType.NONE
        setChanged()
        notifyObservers()
    }

    fun getSelectedSources() = selectedFiles.map { it.first }
    fun getStagedSources() = stagedFiles.map { it.first }

    fun containsDirectory() = selectedFiles.any { it.second.isDirectory }

    /**
     * @return true if an operation is staged
     */
    fun hasPendingOperation() = operation != OperationType.NONE

    /**
     * True only with at least one staged file and a MOVE or COPY operation; other operations never
     * allow pasting.
     */
    fun canPaste() = getStagedCount() > 0 &&
            (operation == OperationType.MOVE || operation == OperationType.COPY)

    fun containsFileName(storageSDKFile: StorageSDKFile) = selectedFiles.any { it.second.name == storageSDKFile.name }

    /**
     * Compares against the stored child source's path, not the parent folder that was passed to
     * addFiles.
     */
    fun containsFile(storageSDKFile: StorageSDKFile, storageSDKFileSource: StorageSDKFileSource) =
            selectedFiles.any { it.second.name == storageSDKFile.name && it.first.path == storageSDKFileSource.path }

    fun getStagedCount() = stagedFiles.size

    /**
     * Removes file from selection.
     *
     *
     * @param storageSDKFile [StorageSDKFile] deselected file
     */
    fun removeFile(storageSDKFile: StorageSDKFile) {
        for (fileInfo in listOf(storageSDKFile)) {
            // Matches by name only, so with equal names in two folders just the first match in
            // iteration order is removed.
            selectedFiles.firstOrNull { it.second.name == fileInfo.name }
                    ?.let { selectedFiles.remove(it) }
        }
        setChanged()
        notifyObservers()
    }

    fun removeMatching(storageSDKFile: StorageSDKFile, storageSDKFileSource: StorageSDKFileSource) {
        // Needs both name and child source path to match; observers are not notified here.
        listOf(storageSDKFile).forEachIndexed { index, fileInfo ->
            selectedFiles.firstOrNull { it.second.name == fileInfo.name && it.first.path == storageSDKFileSource.path }
                    ?.let { selectedFiles.remove(it) }
        }
    }

    fun stageOperation(operationType: OperationType) {
        stagedFiles.clear()
        // Staging replaces any earlier staged files and empties the selection, so a new selection
        // can form while the operation waits.
        stagedFiles.addAll(selectedFiles)
        selectedFiles.clear()
        this.operation = operationType
        lastOperation = operationType
        setChanged()
        notifyObservers()
    }
}
