/*
 * Performs the actions behind HomeActivity's paste and share controls, one per mode. Mode 0 runs
 * the clipboard operation, mode 1 downloads the files shared into the activity into the folder
 * shown, mode 2 abandons the pending clipboard operation, and mode 3 only dismisses the share
 * controls. Modes 0 and 2 hide the paste container, and modes 1 and 3 hide the share container.
 * Each then checks the other container before restoring the bottom navigation. The activity is
 * cast on every call, and any other mode throws NullPointerException.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import app.storage.files.FileOperation
import com.selnobex.tote.ui.home.HomeActivity
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import java.util.UUID

/**
 * Click handler of the paste and share controls of [HomeActivity]; [mode] selects the action.
 * Hiding one control shows the bottom navigation again when the other one is hidden too.
 */
class HomeActionLambda(
    @JvmField val mode: Int,
    @JvmField val activity: Any
) : (View) -> Unit {
    override fun invoke(it: View) {
        when(mode){
            0 -> {
                (activity as HomeActivity).let {
                    it.binding.pasteControlContainer.visibility = View.GONE
                    // The bottom navigation returns only when the share controls are also gone and
                    // shouldShowBottomNav agrees. For example, while the share bar is visible it
                    // stays hidden.
                    if(it.binding.shareControlContainer.visibility == View.GONE && it.shouldShowBottomNav()) it.binding.containerBottomNav.visibility = View.VISIBLE
                    it.executeOperation(it.fileClipBoard.operation)
                }
            }
            1 -> {
                (activity as HomeActivity).let {
                    it.binding.shareControlContainer.visibility = View.GONE
                    if(it.binding.pasteControlContainer.visibility == View.GONE && it.shouldShowBottomNav()) it.binding.containerBottomNav.visibility = View.VISIBLE
                    // The URIs come from the Intent that started the activity, not from the
                    // clicked view. ACTION_SEND gives one EXTRA_STREAM, ACTION_SEND_MULTIPLE gives
                    // a list, and other actions leave the list empty.
                    val intents: Intent = it.intent
                    val uriList = ArrayList<Uri>()
                    if (intents.action == Intent.ACTION_SEND) {
                        // The safe cast turns a stream extra that is not a Uri into null, so it is
                        // skipped.
                        val uri: Uri? = intents.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
                        if (uri != null) {
                            uriList.add(uri)
                        }
                    }
                    if (intents.action == Intent.ACTION_SEND_MULTIPLE) {
                        val uris = intents.getParcelableArrayListExtra<Parcelable>(Intent.EXTRA_STREAM)
                        if (uris != null) {
                            for (uri in uris) {
                                // List elements are cast without a check, so an element that is
                                // not a Uri throws ClassCastException.
                                uriList.add(uri as Uri)
                            }
                        }
                    }
                    // An empty list, from an unknown action or a missing extra, shows a long
                    // message and starts no download.
                    if (uriList.isEmpty()) it.showMessage("This file is not supported.", Toast.LENGTH_LONG) else {
                        it.fileOperationsController.storageExtentionDownloadUseCase.let { useCase ->
                            useCase.uris = uriList
                            // A DocumentFile is looked up only when the target folder is on an SD
                            // card path; otherwise null is passed.
                            val documentFile = if (FileUtils.startsWithSdCardPath(useCase.folderNavigator.peekCurrentSource())) FileUtils.findDocumentFile(
                                it,
                                useCase.folderNavigator.peekCurrentSource()
                            ) else null

                            // Each run generates a fresh random UUID string for the operation.
                            useCase.execute(
                                FileOperation(
                                    OperationType.STORAGE_EXTENSION_DOWNLOAD,
                                    null,
                                    useCase.folderNavigator.peekCurrentSource(),
                                    UUID.randomUUID().toString(),
                                    documentFile,
                                    uris = useCase.uris
                                ),it

                            )
                        }

                    }
                }
            }
            2 -> {
                (activity as HomeActivity).let {
                    // The operation is cleared first, but the staged sources are still read
                    // afterwards for the busy set and the folder check.
                    it.fileClipBoard.operation = OperationType.NONE
                    it.binding.pasteControlContainer.visibility = View.GONE
                    if(it.binding.shareControlContainer.visibility == View.GONE && it.shouldShowBottomNav()) it.binding.containerBottomNav.visibility = View.VISIBLE
                    it.busyFilesSet.removeFiles(it.fileClipBoard.getStagedSources())
                    val peekOfStack = it.navigator.peekCurrentSource()
                    // Whether a staged file lies in the folder currently shown
                    if (
                        it.fileClipBoard.getStagedSources().any { staged ->
                            staged.parent().path == peekOfStack.path
                        }
                    ) {
                        it.fileClipBoard.finishOperation()
                    } else {
                        it.fileClipBoard.reset()
                    }
                    // The listing is refreshed and the options menu rebuilt so that both reflect
                    // the cleared clipboard.
                    it.navigator.refresh()
                    it.invalidateOptionsMenu()
                }
            }
            3 -> {
                (activity as HomeActivity).let {
                    it.binding.shareControlContainer.visibility = View.GONE
                    if(it.binding.pasteControlContainer.visibility == View.GONE && it.shouldShowBottomNav()) it.binding.containerBottomNav.visibility = View.VISIBLE
                    // The shared URIs are left untouched; only the controls and the menu change.
                    it.invalidateOptionsMenu()
                }
            }
            else -> throw NullPointerException()
        }
    }
}
