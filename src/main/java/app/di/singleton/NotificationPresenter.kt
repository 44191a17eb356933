/*
 * Builds the notification list by joining a snapshot of queued file operations with stored
 * history, then pushes the result to the attached view. loadNotifications reloads on every queue
 * change while the observer is registered, when a progress view reports a finished operation, and
 * after history is deleted. The queue observer is added in attachView and removed in onPause, so
 * reloads driven by the queue happen only between those two calls.
 */
package app.di.singleton

import android.content.Context
import android.content.res.Resources
import app.ui.base.BaseViewModel
import app.cache.PrefsUtils
import app.battery.Uploader
import app.data.history.HistoryQueryCallable
import app.storage.files.FileOperation
import com.selnobex.pearl.R
import com.selnobex.tote.ui.customView.FileOperationProgressView
import com.selnobex.tote.ui.notification.NotificationItem
import com.selnobex.tote.ui.notification.NotificationView
import com.selnobex.tote.utils.SortingOrder
import com.selnobex.tote.utils.file.FileOperationQueue
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Observable
import java.util.Observer
import javax.inject.Inject

class NotificationPresenter @Inject constructor(
    val operationQueue: FileOperationQueue,
    prefsUtils: PrefsUtils,
    resources: Resources,
    val historyManager: Uploader,
    val context: Context
) : BaseViewModel<NotificationView>(),
    FileOperationQueue.onBulkCancelCallback, Observer {

    /**
     * Registers this presenter for bulk-cancel events as soon as it is constructed.
     */
    init {
        operationQueue.bulkCancelCallback = this
    }

    /**
     * Reloads the whole list whenever a progress view reports that an operation finished.
     */
    var callbacks: FileOperationProgressView.Callbacks = object : FileOperationProgressView.Callbacks {
        override fun onOperationFinished(operationModel: FileOperation) {
            loadNotifications()
        }
    }

    var sortingOrder = SortingOrder.DESCENDING

    /**
     * The in-progress list is read at once on the calling thread, and Single.just only wraps the
     * result. Example: two queued operations and no history give [In progress header, op, op].
     */
    fun loadNotifications(sortingOrder: SortingOrder = this.sortingOrder) {
        val currentTasksObservable = Single.just(
            operationQueue.getAllOperations().map { operation ->
                InProgressNotificationItem(
                    operationType = operation.operationType,
                    sources = operation.sources,
                    source = operation.destination,
                    storageInfo = operation.storageInfo,
                    operationId = operation.operationId,
                    uris = operation.uris
                )
            }.run {
                if (isNotEmpty()) {
                    mutableListOf<NotificationItem>().apply {
                        add(HeaderNotificationItem(title = context.getString(R.string.label_in_progress)))
                        addAll(this@run)
                    }
                } else {
                    emptyList<NotificationItem>()
                }
            }
        )

        // The history query runs on the io scheduler. Both mappers run on the main thread because
        // they come after observeOn.
        val historyObservable = Uploader.getDatabase(context).historyDao
            .run {
                if (sortingOrder == SortingOrder.DESCENDING) {
                    getHistory()
                } else {
                    observeHistory()
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(HistoryItemMapper)
            .map(PreviousHeaderMapper(this))
        // zip emits only after both sides succeed. A failure on either side goes to
        // ErrorViewConsumer and the list is not updated.
        Single.zip(
            currentTasksObservable,
            historyObservable,
            ListMerger
        ).subscribe(
            ViewUpdateConsumer(this),
            ErrorViewConsumer(this)
        )
    }

    /**
     * Empties the history, then reloads the list.
     */
    fun deleteAll() {
        // When disposables is null, this chain is never built or run, so nothing is deleted.
        disposables?.add(Single.fromCallable(HistoryQueryCallable(Uploader.getDatabase(context)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loadNotifications() }, ErrorViewConsumer(this)))
    }

    override fun update(o: Observable?, arg: Any?) {
        loadNotifications()
    }

    override fun attachView(view: NotificationView) {
        super.attachView(view)
        // java.util.Observable ignores an observer that is already registered, so repeated
        // attaches add it only once.
        operationQueue.addObserver(this)
    }

    override fun onPause() {
        super.onPause()
        operationQueue.deleteObserver(this)
    }
}
