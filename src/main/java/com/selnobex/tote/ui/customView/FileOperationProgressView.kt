/*
 * Shows the progress of one queued file, backup or restore operation inside a data-bound layout,
 * driven by status events from an EventBus. A caller binds a FileOperation, which resets the text
 * or replays the operation's last stored status. After that, main-thread status events whose id
 * matches the bound operation update the progress bar, the title and the buttons. Final states go
 * through showFinalMessage, which checks the shared FileOperationQueue for cancelled, failed and
 * completed ids, then either hides the view or leaves it showing with the action button. Hiding
 * always reports the operation to the Callbacks listener.
 */
package com.selnobex.tote.ui.customView

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.backup.restore.BackupException
import app.databinding2.FileOperationProgressBinding
import app.databinding2.FileOperationProgressBindingImpl
import app.injection.AppComponentHolder
import app.operation.OperationStatus
import app.operation.OperationStatus.ContentBytesStatus
import app.operation.OperationStatus.ContentStatus
import app.storage.files.FileOperation
import app.storage.files.IOErrorConverter
import app.storage.files.IOErrorMessages
import unnamed.CancelTaskLambda
import app.ext.formatBytesInUnit
import app.ext.formatFileSize
import app.ext.getActionLabelRes
import app.ext.getLocalizedResources
import app.ext.getLocalizedString
import app.ext.setVisible
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener
import com.selnobex.tote.utils.backup.BackupStatusForContent
import com.selnobex.tote.utils.backup.ContentTypes
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.firmwareupdateutil.OperationCancelDialog
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import io.reactivex.disposables.CompositeDisposable

/**
 * A FrameLayout that inflates its own layout and subscribes itself to the injected EventBus during
 * construction, so the bus and the queue must be injectable before the view is created.
 */
class FileOperationProgressView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * Filled in by injectFileOperationProgress in init; if AppComponentHolder.component is null,
     * this lateinit stays unset and the register call that follows throws.
     */
    @Inject
    lateinit var eventBus: EventBus

    /**
     * Receives the bound operation when the view hides itself or when the user taps the action
     * button.
     */
    interface Callbacks {
        fun onOperationFinished(operation: FileOperation)
    }

    /**
     * The shared queue that decides which operation is current and which ids are completed,
     * cancelled or failed; its state is read on each bind, final message and foreign event.
     */
    @Inject
    lateinit var fileOperationQueue: FileOperationQueue

    /**
     * Set only through bindOperation; its operationId is compared with every incoming event id, so
     * while it is null no event updates the view.
     */
    var operation: FileOperation? = null
        private set

    var callbacks: Callbacks? = null

    /**
     * Supplied from outside and dismissed by hide, by a failure result and by a final message that
     * keeps the view visible.
     */
    var cancelDialog: OperationCancelDialog? = null

    /**
     * Emptied on detach with clear rather than dispose, so the same container can take new
     * subscriptions after the view is attached again.
     */
    val disposables = CompositeDisposable()

    /**
     * When true, finished, cancelled and completed operations make the view hide itself; when
     * false, the final text stays and the action button is shown so the user can close it.
     */
    var finishOnComplete: Boolean = true

    var binding: FileOperationProgressBinding? = null
        private set

    /**
     * Inflate first, then inject, then register: register needs the injected bus, and the click
     * listeners read the binding.
     */
    init {
        binding = DataBindingUtil.inflate<FileOperationProgressBinding>(
            LayoutInflater.from(context),
            R.layout.view_file_operation_progress,
            this,
            true
        )

        AppComponentHolder.component?.injectFileOperationProgress(this)
        eventBus.register(this)

        // The starting state shows only the cancel button; result states later switch it to the
        // action button.
        binding?.actionButton?.visibility = View.GONE
        binding?.cancelButton?.visibility = View.VISIBLE

        binding?.actionButton?.setOnTelemetryClickListener("file_operation_progress_view_action_clicked") {
            // Tapping the action button does nothing while no operation is bound; otherwise the
            // bound operation goes to the listener.
            callbacks?.onOperationFinished(operation ?: return@setOnTelemetryClickListener)
        }
        binding?.cancelButton?.setOnTelemetryClickListener("fioe_operation_progress_view_cancel_clicked", CancelTaskLambda(1, this))
    }

    /**
     * Makes the view visible for a new operation, then picks one of three paths: hide at once if
     * the queue already lists it as completed, replay its stored status, or set a preparing title
     * chosen by operation type.
     */
    fun bindOperation(operation: FileOperation) {
        this.operation = operation
        this.binding?.root?.visibility = View.VISIBLE

        // hide also calls onOperationFinished, so binding an operation that is already finished
        // reports it right away.
        if (fileOperationQueue.completedIds.contains(operation.operationId)) {
            hide()
            return
        }

        binding?.let { (it as FileOperationProgressBindingImpl).operationId = operation.operationId }

        // the operation may already carry its last status event
        operation.storageInfo?.let {
            // The stored status goes through the normal event handler; its id matches the
            // operation just set, so it is drawn fully and the reset below is skipped.
            onReceivingFileOperationEvent(it)
            return
        }

        when (operation.operationType) {
            OperationType.BACKUP -> {
                binding?.titleText?.text = context?.getLocalizedString(R.string.label_backup)
                // Only when this operation is the one the queue is running now does the title
                // change to the preparing text and the view go busy; a waiting backup keeps the
                // plain backup label.
                if ((fileOperationQueue.currentOperation?.operationId ?: null) == operation.operationId) {
                    binding?.titleText?.text = context?.getLocalizedString(R.string.label_preparing_for_backup)
                    binding?.setBusy(true)
                    binding?.actionButton?.visibility = View.GONE
                    binding?.cancelButton?.visibility = View.VISIBLE
                }
            }
            OperationType.RESTORE -> {
                binding?.titleText?.text = context?.getLocalizedString(R.string.label_restore)
                if ((fileOperationQueue.currentOperation?.operationId ?: null) == operation.operationId) {
                    binding?.titleText?.text = context?.getLocalizedString(R.string.label_preparing_for_restore)
                    binding?.setBusy(true)
                    binding?.actionButton?.visibility = View.GONE
                    binding?.cancelButton?.visibility = View.VISIBLE
                }
            }
            OperationType.STORAGE_EXTENSION_DOWNLOAD -> {
                // The title is the first element of the type's label pair followed by the number
                // of uris, with 0 when uris is null.
                val operationActionLabel = OperationType.labelProvider.getLabels(operation.operationType, context.getLocalizedResources()).first
                binding?.titleText?.text = formatWithCount(operationActionLabel, operation.uris?.size ?: 0)
                binding?.actionButton?.visibility = View.GONE
                binding?.cancelButton?.visibility = View.VISIBLE
            }
            else -> {
                // Other types show the preparing text, the type's label and the number of sources,
                // with 0 when sources is null; only the running operation also gets its buttons
                // reset.
                val actionLabel = context.getLocalizedString(R.string.label_prepareing) + ": " + OperationType.labelProvider.getLabels(operation.operationType, context.getLocalizedResources()).first
                binding?.titleText?.text = formatWithCount(actionLabel, operation.sources?.size ?: 0)
                if ((fileOperationQueue.currentOperation?.operationId ?: null) == operation.operationId) {
                    binding?.actionButton?.visibility = View.GONE
                    binding?.cancelButton?.visibility = View.VISIBLE
                }
            }
        }
        // Each non-replayed bind starts from an empty progress bar and blank progress text.
        binding?.progressBar?.progress = 0
        binding?.progressText?.text = ""
    }

    /**
     * Ends an operation's display, checking the queue in this order: a cancelled operation hides
     * when finishOnComplete is set; a failed one either shows the error text and the failed title
     * and returns, or schedules a hide; a completed one hides when finishOnComplete is set. Only
     * when none of these returns is the given text shown with a full progress bar.
     */
    fun showFinalMessage(text: String) {
        binding?.localSourceText?.visibility = View.GONE
        // react to the queue state of the current operation
        operation?.operationId?.let { operationId ->
            if (fileOperationQueue.isCancelled(operationId) && finishOnComplete) {
                hide()
                return
            }

            // Failure is checked before completion, so an id that is both failed and completed is
            // treated as failed.
            if (fileOperationQueue.isFailed(operationId)) {
                if (!finishOnComplete) {
                    operation?.let { operation ->
                        (fileOperationQueue.getOperationErrors(operation.operationId)
                            ?: IOErrorConverter.toIOErrors(operation))?.let {
                            binding?.errorText?.text = context.getLocalizedString(IOErrorMessages.getMessageResId(it))
                            binding?.errorText?.visibility = View.VISIBLE
                        }
                    } ?: run {
                        binding?.errorText?.visibility = View.GONE
                    }
                    cancelDialog?.dismiss()
                    // The title becomes the operation's label, a colon and the failed text;
                    // showMessage shows the cancel button, so the two lines after it switch back
                    // to the action button.
                    showMessage(
                        OperationType.labelProvider.getLabels(operation?.operationType!!, context.getLocalizedResources()).first
                            + ": " + context.getLocalizedString(R.string.label_failed)
                    )
                    binding?.setBusy(true)
                    binding?.cancelButton?.visibility = View.GONE
                    binding?.actionButton?.visibility = View.VISIBLE
                    return
                } else {
                    // Handler() without an argument uses the current thread's looper, which for
                    // this main-thread subscriber is the UI thread; the code then keeps going
                    // through the completion check and the final text below.
                    Handler().postDelayed(
                        {
                            this.hide()
                        },
                        500L
                    )
                }
            } else {
                binding?.errorText?.visibility = View.GONE
            }

            // A completed operation hides here before the final text is drawn, so with
            // finishOnComplete set the text below shows only for ids the queue has not marked as
            // completed.
            if (finishOnComplete && fileOperationQueue.completedIds.contains(operationId)) {
                hide()
                return
            }
        }

        binding?.titleText?.text = text
        // A final state always shows a full, determinate bar and hides the percent text.
        binding?.progressBar?.progress = 100
        binding?.progressBar?.isIndeterminate = false
        binding?.progressText?.visibility = View.INVISIBLE
        binding?.progressText?.text = ""

        // With finishOnComplete false the view stays and swaps the cancel button for the action
        // button, which hands the operation to the listener.
        if (finishOnComplete) {
            hide()
        } else {
            cancelDialog?.dismiss()
            binding?.actionButton?.visibility = View.VISIBLE
            binding?.cancelButton?.visibility = View.GONE
        }
    }

    /**
     * The single exit path: it dismisses the dialog, hides the root, clears the bar and reports
     * the bound operation, if any, to the listener.
     */
    fun hide() {
        cancelDialog?.dismiss()
        binding?.root?.visibility = View.GONE
        binding?.progressBar?.progress = 0
        operation?.let { callbacks?.onOperationFinished(it) }
    }

    /**
     * Hides the view from the main looper, so it can be called from any thread.
     */
    fun hideFromHandler() {
        Handler(Looper.getMainLooper()).post { hide() }
    }

    /**
     * Joins the label, a space and the localized quantity string for count from R.plurals.items,
     * with count passed both as the plural selector and as the format argument.
     */
    private fun formatWithCount(actionLabel: String, count: Int) = StringBuilder()
        .append(actionLabel)
        .append(" ")
        .append(context.getLocalizedResources().getQuantityString(R.plurals.items, count, count))
        .toString()

    /**
     * Float division truncated to Int: 3 of 8 gives 0.375 * 100 = 37.5, shown as 37, and a part of
     * 0 returns 0 without dividing.
     */
    fun percentOf(part: Long, of: Long) = part.let { p -> if (p == 0L) 0 else (p.toFloat() / of.toFloat() * 100).toInt() }

    /**
     * Builds "done / total ( pct% )", e.g. 3 of 8 gives "3 / 8 ( 37% )". An of of zero shows 0
     * percent.
     */
    fun percentText(part: Long, of: Long) = StringBuilder()
        .append(part)
        .append(" / ")
        .append(of)
        .append(" ( ")
        .append(if (of == 0L) 0L else part * 100 / of)
        .append("% )")
        .toString()

    /**
     * Shows a status title with an empty, zeroed but visible bar; with the default isError of true
     * the action button is hidden and the cancel button shown.
     */
    private fun showMessage(text: String, isError: Boolean = true) {
        binding?.titleText?.text = text
        binding?.progressText?.visibility = View.VISIBLE
        binding?.progressText?.visibility = View.VISIBLE
        binding?.progressText?.text = ""
        binding?.progressBar?.visibility = View.VISIBLE
        binding?.progressBar?.progress = 0

        binding?.actionButton?.setVisible(!isError)
        binding?.cancelButton?.setVisible(isError)
        // The local-source line shows only for a bound operation that reports a local source.
        binding?.localSourceText?.visibility = if (operation != null && operation!!.hasLocalSource()) View.VISIBLE else View.GONE
    }

    /**
     * Draws one progress step: a progress of -1 makes the bar indeterminate and keeps its last
     * value, any other value is set as it is. The view always comes out busy, with the cancel
     * button shown and the error text hidden.
     */
    fun updateProgress(progress: Int, percentText: String, title: String) {
        if (progress == -1) {
            binding?.progressBar?.isIndeterminate = true
        } else {
            binding?.progressBar?.isIndeterminate = false
            binding?.progressBar?.progress = progress
        }
        binding?.titleText?.text = title

        if (binding?.progressText?.visibility != View.VISIBLE) {
            binding?.progressText?.visibility = View.VISIBLE
        }
        binding?.progressText?.text = percentText
        binding?.progressText?.visibility = View.VISIBLE
        binding?.setBusy(true)
        binding?.actionButton?.visibility = View.GONE
        binding?.cancelButton?.visibility = View.VISIBLE
        binding?.errorText?.visibility = View.GONE
        binding?.localSourceText?.visibility = if (operation != null && operation!!.hasLocalSource()) View.VISIBLE else View.GONE
    }

    /**
     * init has already registered, so the check stops a second register call on the first attach;
     * a later attach after a detach registers again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }

    override fun onDetachedFromWindow() {
        // Unregister failures are logged, so a failure there cannot break the detach.
        runCatching { eventBus.unregister(this) }.onFailure { Timber.e(it) }
        disposables.clear()
        super.onDetachedFromWindow()
    }

    /**
     * Delivered on the main thread, which lets the handler touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivingFileOperationEvent(event: OperationStatus) {
        // ignore events from another operation
        if (operation?.operationId != event.id) {
            // An event for another operation clears the busy state, and if the bound operation is
            // already completed or cancelled it triggers the hide that finishOnComplete asks for.
            binding?.setBusy(false)
            // if operation is done or cancelled - just hide
            operation?.let {
                if (fileOperationQueue.completedIds.contains(it.operationId) || fileOperationQueue.isCancelled(it.operationId)) {
                    if (finishOnComplete) {
                        hide()
                    }
                }
            }
            return
        }

        binding?.setBusy(true)

        when (event) {
            is OperationStatus.ContentStatus -> {
                when (event) {
                    is ContentStatus.ContentCompleted -> {
                        // The title becomes the backing-up text followed by the label of the
                        // content type.
                        showMessage(context.getLocalizedString(R.string.label_backing_up) + " " + ContentTypes.getLabel(event.contentType, context.getLocalizedResources()))
                    }
                    is ContentStatus.ContentProgress -> {
                        // Integer division truncates, so 3 done of 8 gives 300 / 8 = 37. A total
                        // of zero shows 0.
                        val progress: Int = if (event.total == 0) 0 else (event.done * 100) / event.total
                        val progressText = percentText(event.done.toLong(), event.total.toLong())
                        updateProgress(progress, progressText,
                            "${context.getLocalizedString(R.string.label_backing_up)} ${ContentTypes.getLabel(event.contentType, context.getLocalizedResources())}")
                    }
                    is ContentStatus.ContentIdle -> {
                        showMessage(context.getLocalizedString(R.string.label_preparing_for_backup))
                    }
                    is ContentStatus.ContentQueued -> {
                        showFinalMessage(context.getLocalizedString(R.string.message_backup_completed))
                    }
                    is ContentStatus.ContentFailed -> {
                        showFinalMessage(context.getLocalizedString(R.string.message_backup_failed))
                    }
                    // still preparing while every content type is queued
                    is ContentStatus.ContentStatusMap -> {
                        (event.hashMap.values.filter { it != BackupStatusForContent.IN_QUEUE }).let {
                            // An empty status map also filters to an empty list, so it too shows
                            // the preparing message.
                            if (it.isEmpty()) {
                                showMessage(context.getLocalizedString(R.string.label_preparing_for_backup))
                            }
                        }
                    }
                    else -> Unit
                }
            }
            else -> {
                when (event) {
                    is OperationStatus.FileOperationStatus2 -> {
                        when (event) {
                            is OperationStatus.FileOperationStatus2.FileOperationCompleted -> {
                                val message = when (event.fileCount > 0) {
                                    true -> formatWithCount(
                                        context.getLocalizedString(R.string.label_prepareing) + ": " +
                                            OperationType.labelProvider.getLabels(event.operationType, context.getLocalizedResources())
                                                .first,
                                        event.fileCount
                                    )
                                    false -> context.getLocalizedString(R.string.label_prepareing) + ": " + OperationType.labelProvider.getLabels(event.operationType, context.getLocalizedResources()).first
                                }
                                binding?.localSourceText?.visibility = if (operation != null && operation!!.hasLocalSource()) View.VISIBLE else View.GONE
                                showMessage(message)
                            }
                            is OperationStatus.FileOperationStatus2.FileOperationProgress -> {
                                // A download whose total is 0 has no known size: a done count of
                                // -1 shows the saving text, and any other count shows an
                                // indeterminate bar with the formatted number of bytes done.
                                if (event.bytesTotal == 0L && event.operationType == OperationType.STORAGE_EXTENSION_DOWNLOAD) {
                                    if (event.bytesDone == -1L) {
                                        showMessage(context.getLocalizedString(R.string.label_saving))
                                    } else {
                                        // A fileCount above 1 uses the plural word and 0 or 1 the
                                        // singular, so 1 file reads as the label, " 1 " and the
                                        // single-item text.
                                        val messageText = StringBuilder()
                                            .append(OperationType.labelProvider.getLabels(OperationType.STORAGE_EXTENSION_DOWNLOAD, context.getLocalizedResources()).first)
                                            .append(" ")
                                            .append(event.fileCount)
                                            .append(" ")
                                            .append(if (event.fileCount > 1) context.getLocalizedString(R.string.label_items) else context.getLocalizedString(R.string.label_item))
                                        updateProgress(
                                            -1,
                                            formatFileSize(event.bytesDone, context.getLocalizedResources()),
                                            messageText.toString()
                                        )
                                    }
                                } else if (event.bytesDone >= 0L && event.bytesTotal > 0L) {
                                    // For example, 512 bytes done of 2048 gives 25, which drives
                                    // the bar and appears again in the percent text below.
                                    val progress = percentOf(event.bytesDone, event.bytesTotal)
                                    event.let { event ->
                                        val (bytesDone, bytesDoneUnit) = event.bytesDone.formatBytesInUnit()
                                        val (bytesTotal, bytesTotalUnit) = event.bytesTotal.formatBytesInUnit()
                                        val progressText = StringBuilder()
                                            .append(bytesDone)
                                            .append(' ')
                                            .append(context.getLocalizedString(bytesDoneUnit.getActionLabelRes()))
                                            .append(" / ")
                                            .append(bytesTotal)
                                            .append(' ')
                                            .append(context.getLocalizedString(bytesTotalUnit.getActionLabelRes()))
                                            .append(" ( ")
                                            .append(percentOf(event.bytesDone, event.bytesTotal))
                                            .append("% )")

                                        when (event.operationType) {
                                            OperationType.DELETE -> if (event.bytesDone == -1L) {
                                                showMessage(context.getLocalizedString(R.string.label_file_operation_deleting))
                                            } else {
                                                val messageText = StringBuilder()
                                                    .append(OperationType.labelProvider.getLabels(OperationType.DELETE, context.getLocalizedResources()).first)
                                                    .append(": ")
                                                    .append("${context.getLocalizedResources().getQuantityText(R.plurals.selected, event.fileCount)}")

                                                updateProgress(progress, progressText.toString(), formatWithCount(messageText.toString(), event.fileCount))
                                            }
                                            OperationType.COPY -> if (event.bytesDone == -1L) {
                                                showMessage(context.getLocalizedString(R.string.label_copying))
                                            } else {
                                                val messageText = StringBuilder()
                                                    .append(OperationType.labelProvider.getLabels(OperationType.COPY, context.getLocalizedResources()).first)
                                                    .append(": ")
                                                    .append("${context.getLocalizedResources().getQuantityText(R.plurals.selected, event.fileCount)}")

                                                updateProgress(progress, progressText.toString(), formatWithCount(messageText.toString(), event.fileCount))
                                            }
                                            OperationType.MOVE -> if (event.bytesDone == -1L) {
                                                showMessage(context.getLocalizedString(R.string.label_moving))
                                            } else {
                                                val messageText = StringBuilder()
                                                    .append(OperationType.labelProvider.getLabels(OperationType.MOVE, context.getLocalizedResources()).first)
                                                    .append(": ")
                                                    .append("${context.getLocalizedResources().getQuantityText(R.plurals.selected, event.fileCount)}")

                                                updateProgress(progress, progressText.toString(), formatWithCount(messageText.toString(), event.fileCount))
                                            }
                                            OperationType.STORAGE_EXTENSION_DOWNLOAD -> if (event.bytesDone == -1L) {
                                                showMessage(context.getLocalizedString(R.string.label_saving))
                                            } else {
                                                val messageText = StringBuilder()
                                                    .append(OperationType.labelProvider.getLabels(OperationType.STORAGE_EXTENSION_DOWNLOAD, context.getLocalizedResources()).first)
                                                    .append(": ")
                                                    .append("${context.getLocalizedResources().getQuantityText(R.plurals.selected, event.fileCount)}")

                                                updateProgress(progress, progressText.toString(), formatWithCount(messageText.toString(), event.fileCount))
                                            }
                                            else -> updateProgress(progress, progressText.toString(), formatWithCount(OperationType.labelProvider.getLabels(event.operationType, context.getLocalizedResources()).first, event.fileCount))
                                        }
                                    }
                                }
                            }
                            is OperationStatus.FileOperationStatus2.FileOperationStarted -> {
                                showFinalMessage(OperationType.labelProvider.getLabels(event.operationType, context.getLocalizedResources()).first + ": " + context.getLocalizedString(R.string.label_completed))
                            }
                            is OperationStatus.FileOperationStatus2.FileOperationFailed -> {
                                if (!event.cancelled) {
                                    showFinalMessage(OperationType.labelProvider.getLabels(event.operationType, context.getLocalizedResources()).first + ": " + context.getLocalizedString(R.string.label_finished))
                                }
                            }
                        }
                    }
                    is OperationStatus.ContentBytesStatus -> {
                        when (event) {
                            is ContentBytesStatus.ContentBytesProgress -> {
                                val progress = percentOf(event.bytesDone, event.bytesTotal)
                                // Byte counts stay Long, so totals above Int.MAX_VALUE bytes
                                // show right.
                                val progressText = percentText(event.bytesDone, event.bytesTotal)
                                // The restore title begins with a space, then the restoring text
                                // and the content type's label.
                                updateProgress(progress, progressText,
                                    StringBuilder()
                                        .append(' ')
                                        .append(context.getLocalizedString(R.string.label_restoring))
                                        .append(' ')
                                        .append(ContentTypes.getLabel(event.contentType, context.getLocalizedResources()))
                                        .toString())
                            }
                            is ContentBytesStatus.ContentBytesStarted -> {
                                showFinalMessage(context.getLocalizedString(R.string.message_restore_complete))
                            }
                            is ContentBytesStatus.ContentBytesFailed -> {
                                // A BackupException is reported as a cancelled restore, and every
                                // other error as a failure.
                                val message = when (event.error) {
                                    is BackupException -> context.getLocalizedString(R.string.message_restore_cancelled)
                                    else -> context.getLocalizedString(R.string.message_restore_failed)
                                }
                                showFinalMessage(message)
                            }
                        }
                    }
                    // Content statuses are handled in the branch above.
                    else -> Unit
                }
            }
        }
    }

    /**
     * Holds one FileOperation; as a data class it compares equal to another instance holding an
     * equal operation.
     */
    data class DismissOperationEvent(val fileOperationModel: FileOperation)
}
