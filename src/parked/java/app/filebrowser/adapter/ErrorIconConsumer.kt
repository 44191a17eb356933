package app.filebrowser.adapter

import app.databinding2.GridItemBinding
import com.galmefen.storage_sdk.StorageSDKFile
import com.selnobex.tote.utils.file.FileExtensionUtils
import io.reactivex.functions.Consumer

class ErrorIconConsumer(
    private val binding: GridItemBinding,
    private val file: StorageSDKFile
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        q0.a.a.d.c(e)
        // On failure the lock icon falls back to the generic icon for the file's extension.
        binding.lockIcon.setImageResource(FileExtensionUtils.getFileIconResId(file.name))
    }
}
