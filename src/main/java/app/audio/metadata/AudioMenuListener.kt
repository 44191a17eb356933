/*
 * Handles popup menu choices for one audio entry. Delete and save-to-phone first put the entry's
 * storage file on the shared file clipboard with its parent, then call the matching use case.
 * Open-with and share instead show dialogs built from the entry's storage source. All
 * collaborators come from the MenuDependencies bundle.
 */
package app.audio.metadata

import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.Toast
import app.share.dialog.ShareDialogFragment
import app.ui.openwith.OpenWithDialog
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.utils.musicutil.Audio

class AudioMenuListener(val deps: MenuDependencies, val audio: Audio, val audioList: ArrayList<Audio>) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {

        when (item.itemId) {
            // The file is added only when both storageSource and storageFile are non-null, but
            // confirmDelete is called even when nothing was added.
            R.id.action_delete -> {

                audio.storageSource?.let {
                    audio.storageFile?.let { file ->
                        deps.fileClipBoard.addFile(file, it.parent()!!)
                    }
                }
                deps.deleteUseCase.confirmDelete(deps.activity)
            }
            R.id.action_openwith -> {
                audio.storageSource?.let {
                    // The !! throws if storageFile is null while storageSource is set.
                    val file = audio.storageFile!!
                    OpenWithDialog.create(file, it)
                        .show(deps.activity.supportFragmentManager, "open_with_dialog")
                }
            }
            // Same order as delete: the clipboard is filled before paste runs, so paste is called
            // after the entry is added, or with nothing added when either value is null.
            R.id.action_save_to_phone -> {
                audio.let {
                    it.storageSource?.let {
                        audio.storageFile?.let { file ->
                            deps.fileClipBoard.addFile(file, it.parent()!!)
                        }
                    }
                    deps.saveToPhoneUseCase.paste(deps.activity)
                }
            }
            R.id.action_share -> {
                // If storageSource is null, a failure toast is shown instead of the share dialog.
                audio.storageSource?.let {
                    // A storage-SDK source shares just this entry. Otherwise every item in
                    // audioList is shared, and items whose source is null are skipped: a list of
                    // three with one null source gives two files.
                    if (it.isStorageSDK()) {
                        val sourceList = ArrayList<StorageSDKFileSource>()
                        sourceList.add(it)
                        ShareDialogFragment.newInstance(
                            fileList = sourceList
                        ).show(deps.activity.supportFragmentManager, "")
                    } else {
                        ShareDialogFragment.newInstance(
                            fileList = audioList.mapNotNullTo(ArrayList()) { song -> song.storageSource }
                        ).show(deps.activity.supportFragmentManager, "")
                    }
                } ?: Toast.makeText(
                    deps.activity,
                    deps.resources.getString(R.string.message_failed_to_share_file),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // Returns false for every item, including ids that match no branch, so Android treats the
        // click as not consumed.
        return false
    }

}
