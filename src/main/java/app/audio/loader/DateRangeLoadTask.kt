package app.audio.loader

import android.content.Context
import app.data.media.MediaQuery
import app.data.media.PhoneMediaProvider
import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import com.selnobex.tote.dbinterface.phone.wrappers.ImageWrapper
import com.selnobex.tote.dbinterface.phone.wrappers.VideoWrapper
import com.selnobex.tote.ui.home.fragments.gallery.GalleryFragmentViewModel
import java.util.concurrent.Callable
import kotlin.math.max

class DateRangeLoadTask(private val owner: ImageRepository,
                        private val context: Context,
                        private val storageType: PHONE_STORAGE_TYPE,
                        private val imageLimit: Int,
                        private val videoLimit: Int,
                        private val pageOffset: Int,
                        private val folderFilter: GalleryFragmentViewModel.FolderPathsSelected) : Callable<Any> {

    override fun call(): Any {
        val phoneMediaProvider = PhoneMediaProvider(context)
        var images = phoneMediaProvider.imageProvider.queryByFolders(
            storageType,
            offset = imageLimit,
            limit = pageOffset,
            paths = folderFilter
        )
        var videos = phoneMediaProvider.videoProvider.queryByFolders(
            storageType,
            offset = videoLimit,
            limit = pageOffset,
            paths = folderFilter
        )

        //Filter out intersecting images and videos
        if(videos.isNotEmpty() && images.isNotEmpty()) {
            // The first and last entries must be ImageWrapper and VideoWrapper, or these casts
            // throw. Both lists come newest first, so last() is the oldest. A list shorter than a
            // page has nothing older left to load, so its oldest entry bounds nothing.
            val olderImageTime = if (images.size < pageOffset) Long.MIN_VALUE else (images.last() as ImageWrapper).lastModifiedDate()
            val newerImageTime = (images.first() as ImageWrapper).lastModifiedDate()
            val olderVideoTime = if (videos.size < pageOffset) Long.MIN_VALUE else (videos.last() as VideoWrapper).lastModifiedDate()
            val newerVideoTime = (videos.first() as VideoWrapper).lastModifiedDate()

            // For example, full pages of images spanning 100..200 and videos spanning 150..300
            // give an upper bound of 300 and a lower bound of 150.
            val upperFilterBound = max(newerImageTime, newerVideoTime)
            val lowerFilterBound = max(olderImageTime, olderVideoTime)

            // An image is kept when its time is at most the upper bound and at least the lower
            // bound. Older ones come again with the next page.
            images = images.filter {
                (it as ImageWrapper).let { image ->
                    image.lastModifiedDate() <= upperFilterBound && image.lastModifiedDate() >= lowerFilterBound
                }
            }
            // A video is dropped when its time is above the upper bound or below the lower bound.
            videos = videos.filter {
                (it as VideoWrapper).let { video ->
                    !(video.lastModifiedDate() > upperFilterBound || video.lastModifiedDate() < lowerFilterBound)
                }
            }
        }
        return owner.mapToGalleryItems(images, videos)
    }
}
