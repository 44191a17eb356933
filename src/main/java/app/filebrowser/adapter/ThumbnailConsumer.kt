/*
 * Rx success consumer that casts each item to a Uri and source pair and hands it to
 * ThumbnailLoader.loadUri for the grid cell's thumbnail view, passing the file's size as the last
 * argument.
 */
package app.filebrowser.adapter

import android.net.Uri
import app.cache.glide.ThumbnailLoader
import app.databinding2.GridItemBinding
import app.ext.getFileSize
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Consumer

class ThumbnailConsumer<T : Any?>(private val binding: GridItemBinding?, private val file: StorageSDKFile) : Consumer<T> {

    override fun accept(item: T) {
        val path = item as Pair<Uri, StorageSDKFileSource>
        ThumbnailLoader.loadUri(binding?.imageThumbnail!!, path, null, null, file.getFileSize())
    }
}
