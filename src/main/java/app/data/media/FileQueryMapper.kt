/*
 * Adapts an RxJava Function that ignores its Unit input. It runs the image query and then the
 * video query on the provider, both with the same storage, limit, date range and folder filter,
 * and returns the two lists together as a Pair cast to R.
 */
package app.data.media

import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import com.selnobex.tote.ui.home.fragments.gallery.GalleryFragmentViewModel
import io.reactivex.functions.Function

class FileQueryMapper<T, R>(private val provider: PhoneMediaProvider,
                            private val storage: PHONE_STORAGE_TYPE,
                            private val limit: Int,
                            private val startDate: Long,
                            private val endDate: Long,
                            private val filter: GalleryFragmentViewModel.FolderPathsSelected)
    : Function<Unit, R> {

    /**
     * Both queries run one after the other on whatever thread the Rx chain calls apply on.
     */
    override fun apply(t: Unit): R {
        // The Pair is cast to R without a check, so callers must choose an R that is this Pair
        // type; a wrong R fails only where the result is used.
        @Suppress("UNCHECKED_CAST")
        return Pair(provider.imageProvider.queryByTimeRange(storage,
                                                            limit,
                                                            startDate,
                                                            endDate,
                                                            filter),
                    provider.videoProvider.queryByTimeRange(storage,
                                                            limit,
                                                            startDate,
                                                            endDate,
                                                            filter)) as R
    }
}
