/*
 * When a pair arrives whose first element is a file source, loads the grid thumbnail for the bound
 * file through the helper, passing on the preview flag and the optional metadata handler.
 */
package app.filebrowser.adapter

import app.databinding2.GridItemBinding
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.home.fragments.gallery.MetadataRequestHandler
import io.reactivex.functions.Consumer

class FileSourceConsumer(
    private val loader: FileBrowserAdapterHelper,
    private val binding: GridItemBinding,
    private val file: StorageSDKFile,
    private val preview: Boolean,
    private val metadataHandler: MetadataRequestHandler?
) : Consumer<Pair<StorageSDKFileSource, *>> {
    /**
     * The pair's second element is ignored.
     */
    override fun accept(pair: Pair<StorageSDKFileSource, *>) {
        val fileSource = pair.first
        loader.loadGridThumbnail(binding, file, fileSource, preview, metadataHandler)
    }
}
