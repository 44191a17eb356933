/*
 * Runs database update operations one at a time. enqueue adds an operation, and when nothing is
 * running and the database reports ready, processNext hands the head of the queue to a
 * PublishSubject whose subscriber builds an intent and starts UpdateToteDbService. The queue
 * observes DatabaseStatus only while it has work, so a later ready notification can start
 * processing. The metadata service is stopped before processing begins and resumed once the queue
 * drains. currentOperation stays set until processNext finds the queue empty, so processNext must
 * be called after each operation finishes for the next one to start.
 */
package app.cache.storage

import android.content.Context
import android.content.Intent
import app.cache.PrefsUtils
import app.sync.folders.DatabaseStatus
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.MetadataService
import com.selnobex.tote.totecontentprovider.UpdateToteDbService
import io.reactivex.subjects.PublishSubject
import io.reactivex.functions.Consumer
import java.util.LinkedList
import java.util.Observable
import java.util.Observer
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DbUpdateOperationQueue @Inject constructor(
    private val context: Context,
    private val databaseStatus: DatabaseStatus,
    private val eventBus: EventBus,
    prefsUtils: PrefsUtils
) : Observable(), Observer {
    /**
     * Holds operations that are waiting to run; the running one has already been removed and sits
     * in currentOperation.
     */
    private val operationQueue by lazy {LinkedList<DbUpdateOperation>()}

    private val subject by lazy { PublishSubject.create<DbUpdateOperation>()}

    var currentOperation : DbUpdateOperation? = null

    init {
        // The subscriber has no scheduler, so each onNext from processNext runs this block
        // synchronously on the caller's thread.
        subject.subscribe(
            {
                currentOperation = it
                when (it) {
                    is DbUpdateOperation.DbUpdateAfterFileOperation -> {
                        val operationType = it.operationType
                        // The intent extra needs an ArrayList, so the list is copied, and a null
                        // selection becomes an empty list.
                        val selectedFiles = if (it.selectedFiles == null) ArrayList<StorageSDKFileSource>() else ArrayList(it.selectedFiles)
                        val destinationDir = it.destination
                        val duplicatedFiles = it.duplicatedFiles
                        val updateDBIntent = Intent(context, UpdateToteDbService::class.java)
                        with(updateDBIntent) {
                            action = "ACTION_UPDATE_DB_FOR_FILE_OPERATION"
                            putExtra("OPERATION_TYPE", operationType)
                            putParcelableArrayListExtra("SELECTED_FILES", selectedFiles)
                            putParcelableArrayListExtra("DUPLICATED_FILES", duplicatedFiles)
                            putExtra("DESTINATION_DIR", destinationDir)
                        }
                        // The intent is also stored on UpdateToteDbService's shared field before
                        // the service is started.
                        UpdateToteDbService.currentIntent = updateDBIntent
                        try {
                            context.startService(updateDBIntent)
                        } catch (e: Exception) {
                            // A refused dispatch is logged and the queue moves on to the next operation.
                            Timber.e(e)
                            processNext()
                        }
                    }
                }

            }, UnifiedErrorHandler

        )
    }

    fun enqueue(dbUpdateOperation: DbUpdateOperation) {
        // Observation starts when the first operation arrives; java.util.Observable ignores a
        // second addObserver for an observer it already holds.
        if (queue.isEmpty()) {
            databaseStatus.addObserver(this)
        }
        queue.add(dbUpdateOperation)
        // If an operation is running or the database is not ready, the new entry just waits;
        // update or a later processNext picks it up.
        if (currentOperation == null && databaseStatus.isReady()) {
            eventBus.post(MetadataService.StopMetaServiceEvent())
            processNext()
        }
    }

    val queue: LinkedList<DbUpdateOperation>
        get() = operationQueue

    fun hasPendingOperations() : Boolean = currentOperation != null || !queue.isEmpty()

    /**
     * Either dispatches the next operation or, on an empty queue, clears currentOperation, stops
     * observing the database and resumes metadata work.
     */
    fun processNext() {
        if (queue.isEmpty()) {
            currentOperation = null
            databaseStatus.deleteObserver(this)
            eventBus.post(MetadataService.ResumeMetaServiceEvent())
            Timber.d("DbUpdateOperationQueue : DB Operations are complete")
        } else {
            // Removing index 0 makes the queue first-in, first-out.
            subject.onNext(queue.removeAt(0))
        }
    }

    /**
     * Called when DatabaseStatus notifies its observers; processing starts only if the database is
     * ready, work is queued and nothing is running.
     */
    override  fun update(o: Observable?, arg: Any?) {
        if (o != null && o is DatabaseStatus && o.isReady()) {
            if (!queue.isEmpty() && currentOperation == null) {
                eventBus.post(MetadataService.StopMetaServiceEvent())
                processNext()
            }
        }
    }

    /**
     * Logs any error delivered to the subject's subscriber.
     */
    object UnifiedErrorHandler : Consumer<Throwable> {
        override fun accept(e : Throwable) {
            Timber.e(e)
        }
    }
}
