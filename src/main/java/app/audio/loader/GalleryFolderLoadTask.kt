/*
 * Loads the images and videos modified since a given time from the selected folders of one storage
 * type, then passes both to the repository to be mapped into gallery items.
 */
package app.audio.loader

import android.content.Context
import app.data.media.PhoneMediaProvider
import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import com.selnobex.tote.ui.home.fragments.gallery.GalleryFragmentViewModel
import java.util.concurrent.Callable

class GalleryFolderLoadTask constructor(private val owner: ImageRepository,
                                        private val context: Context,
                                        private val storageType: PHONE_STORAGE_TYPE,
                                        private val modifiedSince: Long,
                                        private val folderFilter: GalleryFragmentViewModel.FolderPathsSelected) : Callable<Any> {

    /**
     * The pair's first and second parts go to mapToGalleryItems in that order.
     */
    override fun call() = loadImagesAndVideos().let {
        owner.mapToGalleryItems(it.first, it.second)
    }

    /**
     * A new PhoneMediaProvider is built from the stored context on every call.
     */
    private fun loadImagesAndVideos() = PhoneMediaProvider(context).loadImagesAndVideos(storageType, startDate = modifiedSince, pathsToInclude = folderFilter)

}
