/*
 * Screen contract the gallery view model drives: it toggles loading, receives images with an
 * optional repo, storage type and date ranges, redraws, and reports the chosen grouping.
 */
package com.selnobex.tote.ui.home.fragments.gallery

import com.selnobex.tote.dbinterface.images.ImagesRepo
import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import com.selnobex.tote.ui.base.MvvmView

interface GalleryView: MvvmView {

    fun setLoading(value: Boolean)


    fun showImages(provider: PaginatedDataProvider, repo: ImagesRepo?, storageType: PHONE_STORAGE_TYPE? ,  volumeId: Long?, dateRanges: List<Pair<Long, Long>>? )

    fun refresh()

    fun getGroupBy(): GalleryFragmentViewModel.GalleryGroupBy

}
