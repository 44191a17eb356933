/*
 * Rx mapping step that ignores its input and looks up audio metadata for the source's
 * volume-relative path, using an empty UsbAudioItem when there is no handler or no result.
 */
package app.filebrowser.adapter

import app.media.songs.UsbAudioItem
import app.ext.getPathWithoutVolume
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.home.fragments.gallery.MetadataRequestHandler
import io.reactivex.functions.Function

class MetadataFunction<T : Any, R : Any>(private val handler: MetadataRequestHandler?, private val source: StorageSDKFileSource) : Function<T, R> {

    override fun apply(unit: T): R {
        return (handler?.getFileMetadata(source.getPathWithoutVolume()) ?: UsbAudioItem()) as R
    }
}
