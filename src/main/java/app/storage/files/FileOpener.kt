/*
 * Shows the open-with dialog for a clicked file, or a toast when the dialog can't be shown. Files
 * whose path starts with the SD card path open at once. Any other source first goes through
 * MediaServerManager.uriFromSource, and the dialog appears only if that callback gets a non-null
 * Uri. The injected context is replaced by each non-null context passed to openFile, so later
 * calls keep using the last one given.
 */
package app.storage.files

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import app.ui.openwith.OpenWithDialog
import com.galmefen.storage_sdk.MediaServerManager
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.utils.file.FileUtils
import app.ext.getFileUri
import java.io.File
import timber.log.Timber
import javax.inject.Inject

/**
 * Opens files through the open-with dialog.
 */
class FileOpener @Inject constructor(private var appContext: Context) {

    private fun showOpenWithDialog(file: StorageSDKFile, fileClicked: StorageSDKFileSource, appContext: Context, fm: FragmentManager?) {
        try {
            // A null manager throws here, so the catch below handles the null case.
            fm!!
            OpenWithDialog.create(file, fileClicked).show(fm, "open_with_dialog")
        } catch (e: Exception) {
            Timber.e(e)
            // A null or state-saved manager gets a toast instead; otherwise the show is tried once
            // more.
            if (fm == null || fm.isStateSaved) {
                Toast.makeText(appContext, appContext.getString(R.string.message_cant_open_this_file), Toast.LENGTH_SHORT).show()
            } else {
                OpenWithDialog.create(file, fileClicked).show(fm, "open_with_dialog")
            }
        }
    }

    fun openFile(file: StorageSDKFile, fileClicked: StorageSDKFileSource, context: Context?, fm: FragmentManager?) {
        if (context != null) {
            appContext = context
        }
        if (FileUtils.startsWithSdCardPath(fileClicked)) {
            val f = File(fileClicked.path!!)
            // The Uri is only logged; the dialog gets the file and source, not the Uri.
            val uri = f.getFileUri(appContext)
            showOpenWithDialog(file, fileClicked, appContext, fm)
            Timber.d("File Uri: $uri")
        } else {
            // The callback may arrive later; with a null Uri nothing is shown and nothing is
            // reported.
            MediaServerManager.uriFromSource(fileClicked, context, "com.selnobex.pearl", object : MediaServerManager.StorageSDKMediaManagerUri {
                override fun onResult(uri: Uri?) {
                    if (uri != null) {
                        showOpenWithDialog(file, fileClicked, appContext, fm)
                    }
                }
            })
        }
    }

}
