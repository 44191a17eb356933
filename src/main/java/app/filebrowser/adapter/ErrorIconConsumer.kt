/*
 * Handles a failed load for a grid item by logging the error and showing, in lockIcon, the icon
 * chosen from the file's name.
 */
package app.filebrowser.adapter

import app.databinding2.GridItemBinding
import com.galmefen.storage_sdk.StorageSDKFile
import com.selnobex.tote.utils.file.FileExtensionUtils
import io.reactivex.functions.Consumer
import timber.log.Timber

class ErrorIconConsumer(
    private val binding: GridItemBinding,
    private val file: StorageSDKFile
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.e(e)
        binding.lockIcon.setImageResource(FileExtensionUtils.getFileIconResId(file.name))
    }
}
