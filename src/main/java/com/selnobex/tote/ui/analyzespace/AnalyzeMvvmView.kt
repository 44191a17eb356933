/*
 * Declares the callbacks a storage analysis screen receives: total, free and used sizes,
 * per-category counts and detail, loading state and analysis progress.
 */
package com.selnobex.tote.ui.analyzespace

import app.analyze.storage.AnalyzeStorageViewModel
import com.selnobex.tote.ui.base.MvvmView

interface AnalyzeMvvmView : MvvmView {

    fun showStorageSizes(total: Long, free: Long, used: Long)

    fun showCategories(counts: AnalyzeStorageViewModel.VolumeDataCounts)

    fun setLoading(loading: Boolean)

    fun showCategoryDetail(summaryCounts: AnalyzeStorageViewModel.PhoneDataCounts)

    fun showAnalysisProgress(showProgress: Boolean, progress: Int?, max: Int?)
}
