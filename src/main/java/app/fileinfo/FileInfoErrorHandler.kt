/*
 * Final callback for loading a file's details. On success it fills FileInfoActivity from the
 * source and the file. On failure it shows a long toast, logs the error and closes the activity.
 */
package app.fileinfo

import android.widget.Toast
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.ui.fileinfo.FileInfoActivity
import io.reactivex.functions.BiConsumer
import timber.log.Timber

internal class FileInfoErrorHandler(private val source : StorageSDKFileSource, private val activity: FileInfoActivity) : BiConsumer<StorageSDKFile, Throwable>{
    override fun accept(file: StorageSDKFile?, t: Throwable?) {
        // A thrown error or a null file both count as failure, so the activity finishes, and
        // populateFileInfo is never reached with a null file.
        if(t != null || file == null ) {
            Toast.makeText(activity, activity.getString(R.string.message_failed_to_get_file_info), Toast.LENGTH_LONG).show()
            Timber.e(t)
            activity.finish()
        }else{
            FileInfoActivity.populateFileInfo(activity, source, file)
        }
    }

}
