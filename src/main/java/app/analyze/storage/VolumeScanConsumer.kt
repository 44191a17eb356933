/*
 * Starts storage analysis for a list of volumes. It shows loading and streams volume sizes into
 * three shared long refs, which AnalyzeCompleteAction reports on completion. For each volume it
 * chains three steps: opening the database, filling a fresh MediaIndex and loading per-category
 * counts. The per-volume Singles are zipped, summed by VolumeCountsSummer and handed to
 * ViewCountsConsumer. Both subscriptions are added to backupState, and an empty list only clears
 * loading.
 */
package app.analyze.storage

import app.cache.VolumeFlowProvider
import app.ext.addDisposable
import app.ext.ioToMainObservable
import app.ext.ioToMainSingle
import app.sync.folders.MediaIndex
import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.tote.ui.analyzespace.AnalyzeMvvmView
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Stack
import kotlin.jvm.internal.Ref

class VolumeScanConsumer(private val viewModel: AnalyzeStorageViewModel) : Consumer<Any> {
    override fun accept(any: Any) {
        // Only the List type is checked at runtime, not the element type; the smart cast holds for
        // the rest of the method.
        any as List<StorageSDKVolume>

        when {
            any.isNotEmpty() -> {
                (viewModel.view as AnalyzeMvvmView?)?.setLoading(true)
                // Written as sizes are emitted and read once at completion; the collector takes
                // them as total, free, used and the action as total, used, free.
                val totalSizeRef = Ref.LongRef()
                val usedSizeRef = Ref.LongRef()
                val freeSizeRef = Ref.LongRef()

                val disposable = VolumeFlowProvider.volumeFlow(any).ioToMainObservable().subscribe(
                        VolumeSizeCollector(totalSizeRef, freeSizeRef, usedSizeRef),
                        ErrorLogger,
                        AnalyzeCompleteAction(viewModel, totalSizeRef, usedSizeRef, freeSizeRef))
                viewModel.backupState.addDisposable(disposable)

                // A Stack pops last-in first, so volumes are handled in reverse list order and the
                // zipped counts come back in that reverse order too.
                val statQueue = Stack<StorageSDKVolume>().apply {
                    addAll(any)
                }

                val singlesTaken: MutableList<Single<AnalyzeStorageViewModel.VolumeDataCounts>> = mutableListOf()

                while (!statQueue.isEmpty()) {
                    val volume = statQueue.pop()
                    // Null entries are skipped, so singlesTaken can hold fewer Singles than there
                    // are volumes.
                    if (volume != null) {
                        val volumeName = volume.name
                        // A fresh index per volume; DatabaseConfigFunction fills it from that
                        // volume's database.
                        val storageSizes = MediaIndex(viewModel.databaseStatus)

                        // Only assembles a cold chain; nothing opens until the zip below
                        // subscribes.
                        val volumeObservable = Single.just(Unit)
                                .flatMap(VolumeDataFunction(viewModel, volumeName))
                                .map(DatabaseConfigFunction(storageSizes))
                                .subscribeOn(Schedulers.io())

                        val dataObservable = volumeObservable
                                .flatMap(ZipCountsFunction(viewModel, singlesTaken))
                                .subscribeOn(Schedulers.io())

                        singlesTaken.add(dataObservable)
                    }
                }

                // Zip subscribes to every per-volume Single and emits once all succeed; one error
                // fails the whole result, and an empty list signals NoSuchElementException.
                val zipSingle = Single.zip(singlesTaken, CountsListCollector)

                val countsDisposable = zipSingle.map(VolumeCountsSummer(viewModel))
                        .ioToMainSingle()
                        .subscribe(ViewCountsConsumer(viewModel), ExceptionLogger)
                viewModel.backupState.addDisposable(countsDisposable)
            }
            else -> {
                // No sizes or counts are shown on this path.
                Timber.d("No Volumes found")
                (viewModel.view as AnalyzeMvvmView?)?.setLoading(false)
            }
        }
    }
}
