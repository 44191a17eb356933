/*
 * Shows storage usage for the volume picked by the "STORAGE_TYPE" argument: a used-of-total
 * progress bar, category rows for photos, videos, others, music, documents and trash, and a total
 * file count. onViewCreated reads the type. Type 1 subscribes to the SDK volume fetch and calls
 * viewModel.showUsage(null). Types 0 and 2 measure the volume with StatFs, pass the sizes to the
 * view model's view, and load media counts on a background Single. The results come back through
 * the AnalyzeMvvmView callbacks, which fill rows via bindStorageRow. Two observed properties feed
 * updateUsedSpace, which derives the trash row from their difference.
 */
package app.analyze.storage

import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.view.View
import androidx.core.content.ContextCompat
import app.databinding2.ImageTextBinding2
import app.databinding2.StorageAnalysisBase
import com.selnobex.pearl.R
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.ui.analyzespace.AnalyzeMvvmView
import com.selnobex.tote.ui.base.BaseFragment
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import me.everything.providers.android.media.MediaProvider
import app.ext.addDisposable
import app.ext.disposeAndClear
import app.ext.formatBytesInUnit
import app.ext.formatBytesWithUnit
import app.ext.getActionLabelRes
import app.ext.ioToMainSingle
import app.ext.roundToDecimals
import app.ext.setVisible
import kotlin.math.max
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import timber.log.Timber

class StorageStatsFragment : BaseFragment<StorageAnalysisBase, AnalyzeMvvmView, AnalyzeStorageViewModel>(),
    AnalyzeMvvmView {

    fun onDataCleared() {

    }

    /**
     * Bytes used on the volume, set by showStorageSizes; the delegate recomputes the trash row on
     * every assignment.
     */
    private var usedSizeIncludingTrash: Long by UsedSizeObserver(0)
    /**
     * Sum of the six category sizes, set by showCategories; also recomputes the trash row when
     * assigned.
     */
    private var usedSpaceByActualData: Long by UsedSpaceObserver(0)

    /**
     * afterChange runs after every set, even when the new value equals the old one, so each
     * assignment calls updateUsedSpace.
     */
    private inner class UsedSizeObserver(initialValue: Long) : ObservableProperty<Long>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Long, newValue: Long) {
            updateUsedSpace()
        }
    }

    private inner class UsedSpaceObserver(initialValue: Long) : ObservableProperty<Long>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Long, newValue: Long) {
            updateUsedSpace()
        }
    }

    /**
     * Trash size is used space minus categorized data, floored at zero. For example, 40 GB used
     * and 32 GB categorized gives 8 GB with a count of 0, while 30 GB used and 32 GB categorized
     * gives 0. Either property may be set first, so the row can briefly be computed against the
     * other's initial 0.
     */
    private fun updateUsedSpace() {
        if (viewModel.databaseStatus.isNewDbPreparedForAllVolumes() && viewModel.storageType == 1) {
            bindStorageRow(
                binding?.rowSix,
                sizeInfo = AnalyzeStorageViewModel.SizeInfo(
                    max(
                        usedSizeIncludingTrash - usedSpaceByActualData,
                        0L
                    ),
                    0
                )
            )
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.storage_stats_layout
    }

    override fun injectDependencies(component: FragmentComponent) = component.injectStorageStatsFragment(this)

    /**
     * Posts to the UI thread through the activity, so nothing happens while detached. When show is
     * true, level and iconRes must be non-null or the !! throws. A level below 10 colours the
     * title red.
     */
    override fun showAnalysisProgress(show: Boolean, level: Int?, iconRes: Int?) {
        activity?.runOnUiThread {
            binding?.batteryInfo?.root?.setVisible(show)
            if (show) {
                val color =
                    if (level!! < 10) R.color.dialog_title_color_red else R.color.dialog_title_color
                binding?.batteryInfo?.subtitleView?.text =
                    String.format(getString(R.string.tote_battery_status), level)
                context?.let {
                    binding?.batteryInfo?.titleView?.setTextColor(
                        ContextCompat.getColor(
                            it, color
                        )
                    )
                    binding?.batteryInfo?.iconView?.setImageDrawable(
                        ContextCompat.getDrawable(
                            it,
                            iconRes!!
                        )
                    )
                }

                // The title is the battery label formatted with level, followed by the
                // percent-character string.
                val percentText =
                    "${getString(R.string.label_battery_only_percent).format(level)}${getString(R.string.char_percentage)}"
                binding?.batteryInfo?.titleView?.text = percentText
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All six rows start unchecked; only rows later passed to bindStorageRow become checked,
        // so unfilled categories stay unchecked.
        binding?.rowOne?.setChecked(false)
        binding?.rowTwo?.setChecked(false)
        binding?.rowThree?.setChecked(false)
        binding?.rowFour?.setChecked(false)
        binding?.rowFive?.setChecked(false)
        binding?.rowSix?.setChecked(false)

        // A missing argument bundle throws. A bundle without the key yields getInt's default 0, so
        // it is treated as type 0.
        val args = arguments ?: throw RuntimeException("Storage Type expected!")
        viewModel.storageType = args.getInt("STORAGE_TYPE")

        // Type 1 is scanned through the SDK volume repository; 0 and 2 are read from the local file system.
        when (viewModel.storageType) {
            1 -> {
                // Earlier subscriptions held by the view model are disposed before a new container
                // replaces them, so a repeated onViewCreated does not leave an older fetch
                // running.
                viewModel.backupState?.disposeAndClear()
                val disposables = CompositeDisposable()
                viewModel.backupState = disposables
                // Fetch errors are replaced by an empty list, so VolumeScanConsumer receives an
                // empty result instead of the error path.
                disposables.addDisposable(
                    viewModel.storageSDKVolumeRepository.fetchVolumes()
                        .ioToMainSingle()
                        .onErrorReturnItem(emptyList())
                        .subscribe(VolumeScanConsumer(viewModel), ErrorLogConsumer)
                )
                viewModel.showUsage(null)
            }

            0, 2 -> {
                // Cleared by setLoading(false) at the end of showCategories or showCategoryDetail.
                viewModel.view?.setLoading(true)
                var total = 0L
                var free = 0L

                if (viewModel.storageType == 2) {

                    // Type 2 measures the SD card directory and throws if FileUtils returns null.
                    // Sizes are block count times block size: 1,000,000 blocks of 4096 bytes gives
                    // 4,096,000,000 bytes. Free counts only blocks available to the app.
                    val stat = StatFs(FileUtils.getSdCardDir(requireContext())!!.path)
                    total = stat.blockCountLong * stat.blockSizeLong
                    free = stat.availableBlocksLong * stat.blockSizeLong

                } else {
                    val stat = StatFs(Environment.getExternalStorageDirectory().path)
                    total = stat.blockCountLong * stat.blockSizeLong
                    free = stat.availableBlocksLong * stat.blockSizeLong

                }

                // Used is derived as total minus free, so blocks not available to the app count as
                // used.
                viewModel.view?.showStorageSizes(total, free, total - free)

                val storage =
                    if (viewModel.storageType == 2) MediaProvider.Storage.EXTERNAL
                    else MediaProvider.Storage.INTERNAL
                // This is added to whatever container the view model already holds; this branch
                // does not create a new one the way type 1 does.
                viewModel.backupState.addDisposable(
                    Single.fromCallable(
                        StorageSizeLoader(
                            viewModel,
                            storage
                        )
                    )
                        .ioToMainSingle()
                        .subscribe(PhoneCountsConsumer(viewModel))
                )
            }
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Percent is used times 100 divided by total, rounded to two decimals. For example,
     * 32,000,000,000 of 64,000,000,000 bytes gives 50.0.
     */
    override fun showStorageSizes(totalSize: Long, sizeFree: Long, sizeUsed: Long) {
        Timber.d("TotalSize $totalSize SizeFree $sizeFree sizeUsed $sizeUsed")
        val usedPercent =
            (sizeUsed.toFloat() * 100).div(totalSize).roundToDecimals(2)


        val formattedTotalSize = totalSize.formatBytesInUnit()
        val formattedSizeUsed = formatBytesWithUnit(sizeUsed)
        val sizeUsedRaw = sizeUsed.formatBytesInUnit()
        // This assignment triggers updateUsedSpace through the property delegate.
        usedSizeIncludingTrash = sizeUsed
        binding?.apply {
            usedSpaceProgress.firstLabel.text = String.format(
                getString(R.string.label_used_of),
                "${formattedTotalSize.first} ${getString(formattedTotalSize.second.getActionLabelRes())}"
            )

            // If used formatted with formatBytesInUnit gives the same number and unit as the
            // total, that form is shown; otherwise the formatBytesWithUnit form is used.
            if (sizeUsedRaw.first == formattedTotalSize.first && sizeUsedRaw.second == formattedTotalSize.second)
                usedSpaceProgress.secondLabel.text =
                    "${sizeUsedRaw.first} ${getString(sizeUsedRaw.second.getActionLabelRes())}"
            else
                usedSpaceProgress.secondLabel.text =
                    "${formattedSizeUsed.first} ${getString(formattedSizeUsed.second.getActionLabelRes())}"

            // The percent is truncated to an int for the bar, so 49.87 becomes 49; the true flag
            // requests an animated update.
            usedSpaceProgress.firstProgress.setProgress(
                usedPercent.toInt(),
                true
            )

        }
    }


    /**
     * This is the volume-scan result path. Rows one to four get single categories, and row five
     * gets documents plus hidden files. Row six is left to updateUsedSpace.
     */
    override fun showCategories(dataCount: AnalyzeStorageViewModel.VolumeDataCounts) {
        bindStorageRow(binding?.rowOne, dataCount.videoSize)
        bindStorageRow(binding?.rowTwo, dataCount.imageSize)
        bindStorageRow(binding?.rowThree, dataCount.otherSize)
        bindStorageRow(binding?.rowFour, dataCount.audioSize)

        // Documents and hidden files are included here even though they share row five, so the
        // trash difference subtracts all six categories.
        usedSpaceByActualData = dataCount.imageSize.size + dataCount.videoSize.size +
                dataCount.audioSize.size + dataCount.otherSize.size +
                dataCount.documentSize.size + dataCount.hiddenFiles.size


        // A fresh SizeInfo receives both documents and hidden files through add before row five is
        // bound with it.
        val sizeInfo = AnalyzeStorageViewModel.SizeInfo()
        sizeInfo.add(dataCount.documentSize)
        sizeInfo.add(dataCount.hiddenFiles)
        bindStorageRow(binding?.rowFive, sizeInfo)

        val totalFiles = dataCount.imageSize.count + dataCount.videoSize.count +
                dataCount.audioSize.count + dataCount.otherSize.count +
                dataCount.documentSize.count + dataCount.hiddenFiles.count


        binding?.totalFilesText?.text = String.format(getString(R.string.total_files_), totalFiles)
        setLoading(false)
    }


    /**
     * This is the phone media path. Rows three and six are not bound, so they keep the unchecked
     * state set in onViewCreated. The file total counts only these four categories.
     */
    override fun showCategoryDetail(dataCount: AnalyzeStorageViewModel.PhoneDataCounts) {
        bindStorageRow(binding?.rowOne, dataCount.videoSize)
        bindStorageRow(binding?.rowTwo, dataCount.imageSize)
        bindStorageRow(binding?.rowFour, dataCount.audioSize)
        bindStorageRow(binding?.rowFive, dataCount.documentSize)

        val totalFiles = dataCount.videoSize.count + dataCount.imageSize.count +
                dataCount.audioSize.count + dataCount.documentSize.count


        binding?.totalFilesText?.text = String.format(getString(R.string.total_files_), totalFiles)
        setLoading(false)
    }


    /**
     * The row's appearance is chosen by the root view's id, not by which binding property was
     * passed in. A row whose id matches none of the six branches is left unchanged. The size is
     * formatted once and shared by every branch.
     */
    private fun bindStorageRow(row: ImageTextBinding2?, sizeInfo: AnalyzeStorageViewModel.SizeInfo) {
        val formattedSize = formatBytesWithUnit(sizeInfo.size)
        val sizeUnitString = getString(formattedSize.second.getActionLabelRes())
        row?.apply {
            when (root.id) {
                R.id.layPhotos -> {
                    setChecked(true)
                    iconView.setImageDrawable(context?.let { ContextCompat.getDrawable(it, R.drawable.ic_file_image) })
                    titleText.setText(R.string.label_photos)
                    subtitleText.text = String.format(
                        getString(R.string.string_gb_files),
                        "${formattedSize.first} $sizeUnitString", sizeInfo.count
                    )

                }
                R.id.layVideo -> {
                    setChecked(true)
                    iconView.setImageDrawable(context?.let { ContextCompat.getDrawable(it, R.drawable.ic_file_video) })
                    titleText.setText(R.string.label_videos)
                    subtitleText.text = String.format(
                        getString(R.string.string_gb_files),
                        "${formattedSize.first} $sizeUnitString", sizeInfo.count
                    )

                }
                R.id.layAudio -> {
                    setChecked(true)
                    iconView.setImageDrawable(context?.let { ContextCompat.getDrawable(it, R.drawable.ic_file_music) })
                    titleText.setText(R.string.label_music)
                    subtitleText.text = String.format(
                        getString(R.string.string_gb_files),
                        "${formattedSize.first} $sizeUnitString", sizeInfo.count
                    )

                }
                R.id.layOthers -> {
                    setChecked(true)

                    iconView.setImageDrawable(context?.let { ContextCompat.getDrawable(it, R.drawable.ic_file) })
                    titleText.setText(R.string.label_others)
                    subtitleText.text = String.format(
                        getString(R.string.string_gb_files),
                        "${formattedSize.first} $sizeUnitString", sizeInfo.count
                    )
                }

                R.id.layDocuments -> {
                    setChecked(true)

                    iconView.setImageDrawable(context?.let { ContextCompat.getDrawable(it, R.drawable.ic_documents_analyze) })
                    titleText.setText(R.string.label_documents)
                    subtitleText.text = String.format(
                        getString(R.string.string_gb_files),
                        "${formattedSize.first} $sizeUnitString", sizeInfo.count
                    )
                }

                // The trash row shows only the size; its count is always 0 from updateUsedSpace,
                // so no file count is printed.
                R.id.layTrashes -> {
                    setChecked(true)
                    iconView.setImageDrawable(context?.let { ContextCompat.getDrawable(it, R.drawable.ic_delete_grey) })
                    titleText.setText(R.string.label_trash)
                    subtitleText.text = "${formattedSize.first} $sizeUnitString"

                }
            }
        }
    }

    /**
     * Loading is signalled by showing or hiding the second progress view inside the used-space
     * bar.
     */
    override fun setLoading(loading: Boolean) {
        binding?.usedSpaceProgress?.secondProgress?.setVisible(loading)
    }





}
