/*
 * Rx flat-map step that takes audio metadata, builds a Storage SDK source from its full path under
 * the given source's volume directory name, and returns ThumbnailLoader's Single for that source's
 * Uri, using the thumbnail view's context.
 */
package app.filebrowser.adapter

import app.cache.glide.ThumbnailLoader
import app.databinding2.GridItemBinding
import app.ext.getVolumeDirForPath
import app.media.songs.UsbAudioItem
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class ThumbnailSourceMapper<T : Any, R : Any>(private val source: StorageSDKFileSource, private val binding: GridItemBinding?) : Function<T, R> {

    override fun apply(item: T): R {
        val metadata = item as UsbAudioItem
        return ThumbnailLoader.toUriSingle(
                StorageSDKFileSource.storageSDKIOSource(metadata.getFullPath(source.getVolumeDirForPath().name)), binding?.imageThumbnail?.context!!) as R
    }
}
