/*
 * Relays storage-analysis progress and builds the category counts for the analysis screen.
 * attachView registers this model with ToolkitScsiManager and onPause unregisters it, so update()
 * is reached only between those calls and forwards CachePolicy changes to showUsage. loadCounts
 * reads two sums and counts from a DbRepositories and turns them into a SizeInfo pair, the shape
 * CountsCombiner takes. The data classes below carry the per-category totals to the view.
 */
package app.analyze.storage

import io.reactivex.disposables.CompositeDisposable

import android.content.Context
import app.audio.loader.VolumeRepository
import app.cache.PrefsUtils
import app.cache.policy.CachePolicy
import app.cache.FileEntry
import storage.model.SumAndCount
import app.sync.folders.DatabaseStatus
import app.ui.base.BaseViewModel
import com.selnobex.tote.dbinterface.DbRepositories
import com.selnobex.tote.firmware.ToolkitScsiManager
import com.selnobex.tote.ui.analyzespace.AnalyzeMvvmView
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.Observable
import java.util.Observer
import javax.inject.Inject

class AnalyzeStorageViewModel @Inject constructor(
    val context: Context,
    val databaseStatus: DatabaseStatus,
    val storageSDKVolumeRepository: VolumeRepository,
    val prefsUtils: PrefsUtils,
    val toolkitScsiManager:
        ToolkitScsiManager
) : BaseViewModel<AnalyzeMvvmView>(),
    Observer {

    /**
     * Gates update(): observer notifications are shown only while this is 1. showUsage declares a
     * local val with the same name, which hides this property inside that method.
     */
    var state: Int = 0

    /**
     * The location this screen analyses: 0 phone, 1 external drive, 2 SD card.
     */
    var storageType: Int = 0

    /**
     * Holds the subscriptions of the running analysis, so a new analysis can dispose of the last.
     */
    var backupState: CompositeDisposable? = null

    override fun attachView(view: AnalyzeMvvmView) {
        super.attachView(view)
        // Pairs with removeObserver in onPause, so a paused screen must be attached again before
        // update() is reached through this manager.
        toolkitScsiManager.addObserver(this)
    }

    override fun onPause() {
        super.onPause()
        toolkitScsiManager.removeObserver(this)
    }

    /**
     * Each value falls back to the manager when the policy is null or its field is null. A state
     * of -1 hides progress. Otherwise a count of 0 or more shows it: count 42 with manager state s
     * gives (true, 42, s). A negative count leaves the view unchanged.
     */
    fun showUsage(cachePolicy: CachePolicy?) {
        val state = cachePolicy?.state ?: toolkitScsiManager.errorCode
        val count = cachePolicy?.count ?: toolkitScsiManager.progress

        // -1 hides the analysis progress
        if (state == -1) {
            view?.showAnalysisProgress(false, null, null)
        } else if (count >= 0) {
            view?.showAnalysisProgress(true, count, toolkitScsiManager.state)
        }
    }

    /**
     * Ignores notifications from any observable that is not a CachePolicy, and ignores all of them
     * unless state is 1.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (state == 1 && o is CachePolicy) {
            showUsage(o)
        }
    }

    /**
     * Keeps the incoming sum and count as the first element and adds the getUpdateAdapter result
     * as the second. CountsCombiner sums these second elements into the hidden total.
     */
    class CountPairFunction<T: FileEntry>(private val repositories: DbRepositories<T>)
        : Function<SumAndCount, Pair<SumAndCount, SumAndCount>> {
        override fun apply(nonHiddenSumCount: SumAndCount): Pair<SumAndCount, SumAndCount> {
            val hiddenSumCount = repositories.getUpdateAdapter()
            return Pair(nonHiddenSumCount, hiddenSumCount)
        }
    }

    class CountFunction<T: FileEntry>(private val repositories: DbRepositories<T>) : Function<Unit, SumAndCount> {
        override fun apply(t: Unit): SumAndCount {
            return repositories.getQueryAdapter()
        }
    }

    /**
     * The repository calls run when the Single is subscribed, on the subscribing thread or
     * scheduler, not when this method is called. The getQueryAdapter result becomes the first
     * SizeInfo and the getUpdateAdapter result becomes the second.
     */
    fun <T: FileEntry> loadCounts(repositories: DbRepositories<T>): Single<Pair<SizeInfo, SizeInfo>> {
        return Single.just(Unit)
                .map(CountFunction(repositories))
                .map(CountPairFunction(repositories))
                .map(SizePairMapper)
    }

    data class PhoneDataCounts(var imageSize: SizeInfo, var audioSize: SizeInfo, var videoSize: SizeInfo,
                               var documentSize: SizeInfo)

    /**
     * Field order differs from PhoneDataCounts: document comes before video here, so positional
     * constructor calls must follow this order.
     */
    data class VolumeDataCounts(var imageSize: SizeInfo, var audioSize: SizeInfo,
                                var documentSize: SizeInfo,
                                var videoSize: SizeInfo, var otherSize: SizeInfo,
                                var hiddenFiles: SizeInfo) {
        companion object
    }

    /**
     * add changes this instance in place and leaves the argument unchanged. For example, (100,
     * 2).add((50, 1)) gives (150, 3).
     */
    data class SizeInfo(var size: Long = 0, var count: Int = 0) {
        fun add(size: SizeInfo) {
            this.size += size.size
            count += size.count
        }

        override fun toString(): String {
            return "TotalSize: $size |  TotalCount: $count"
        }

        companion object
    }

    /**
     * Copies sum into size and count into count for both elements, keeping their order.
     */
    object SizePairMapper : Function<Pair<SumAndCount, SumAndCount>, Pair<SizeInfo, SizeInfo>> {

        override fun apply(pairs: Pair<SumAndCount, SumAndCount>): Pair<SizeInfo, SizeInfo> {
            val (first, second) = pairs
            return Pair(
                    SizeInfo(first.sum, first.count),
                    SizeInfo(second.sum, second.count)
            )
        }
    }

}
