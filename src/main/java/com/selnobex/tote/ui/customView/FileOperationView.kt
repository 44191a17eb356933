/*
 * Shows the state of the shared file operation queue inside an inflated layout: a plural count
 * when several operations are queued, a progress view bound to the current operation when one is
 * queued, and a hidden progress view when none are. The queue pushes size changes into
 * onQueueSizeChanged, which stores the size in count and then switches the sub-views. Tapping the
 * root records a telemetry event and runs OpenNotificationAction.
 */
package com.selnobex.tote.ui.customView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding2.FileOperationBinding3
import app.injection.AppComponentHolder
import app.storage.files.FileOperation
import app.ui.openwith.OpenNotificationAction
import app.ext.setVisible
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener
import com.selnobex.tote.utils.file.FileOperationQueue
import javax.inject.Inject
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import timber.log.Timber

/**
 * The view registers itself as the queue's only callbacks receiver on creation and when attached,
 * and clears it when detached if still registered, so a later view replaces an earlier one.
 */
class FileOperationView @JvmOverloads constructor(context: Context, attrs: AttributeSet)
    : FrameLayout(context, attrs), FileOperationQueue.Callbacks {

    /**
     * Filled by the injection call at the top of init, which has to run before the registration
     * below reads this field.
     */
    @Inject lateinit var fileOperationQueue: FileOperationQueue

    /**
     * Nullable only because it is assigned in init, so every use goes through safe calls.
     */
    var binding: FileOperationBinding3? = null

    /**
     * Delegated to CountObserver, so each assignment in onQueueSizeChanged runs its afterChange
     * hook.
     */
    var count: Int by CountObserver(0, this)

    private class CountObserver(initialValue: Int, val view: FileOperationView):
      ObservableProperty<Int>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
          // Only acts while the status text is showing; setVisible(false) is called on the left
          // container whenever the queue grows past zero.
          if (newValue > 0  && view.binding?.statusText?.visibility == View.VISIBLE)
            view.binding?.leftContainer?.setVisible(false)
        }
    }

    init {
        // Must come first: the layout and the queue registration below depend on the injected
        // queue.
        AppComponentHolder.component?.injectFileOperationView(this)
        binding = DataBindingUtil.inflate<FileOperationBinding3>(LayoutInflater.from(context),
            R.layout.view_file_operation, this, true)


        // Covers the whole view, so a tap anywhere on it fires the named event and the
        // notification action.
        binding?.root?.setOnTelemetryClickListener("file_operation_view_notification_clicked", OpenNotificationAction(context))


        // Registers before taking the snapshot, so later queue changes reach this view; with an
        // empty queue onQueueSizeChanged is never called and the layout stays as inflated.
        fileOperationQueue.callbacks = this
        val operations = fileOperationQueue.getAllOperations()
        if (!operations.isEmpty()) {
          onQueueSizeChanged(operations.size)
        }
    }

    /**
     * Example: size 3 shows the root and right container, hides the progress view and sets the
     * detail text to the plural form for 3; size 1 binds the current operation; size 0 only hides
     * the progress view and leaves root visibility as it was.
     */
    override fun onQueueSizeChanged(queueSize: Int) {
      count = queueSize
      if (queueSize > 1) {
          binding?.root?.visibility = View.VISIBLE
          binding?.rightContainer?.visibility = View.VISIBLE
          binding?.progressView?.visibility = View.GONE
          binding?.detailText?.text = resources.getQuantityString(R.plurals.operations, queueSize, queueSize)
      } else if (queueSize == 1) {
        binding?.rightContainer?.visibility = View.GONE
        binding?.progressView?.visibility = View.VISIBLE
        // With no current operation, only the container and progress visibility above change.
        fileOperationQueue.currentOperation?.let {
          // An operation that is already cancelled, completed or failed hides the whole view and
          // is not bound.
          if (fileOperationQueue.isCancelled(it.operationId) || fileOperationQueue.completedIds.contains(it.operationId) || fileOperationQueue.isFailed(it.operationId)) binding?.root?.visibility =
              View.GONE
          else {
            binding?.root?.visibility = View.VISIBLE
            binding?.progressView?.bindOperation(it)
            // The callback set next hides the whole view once the bound operation finishes.
            binding?.progressView?.finishOnComplete = false
            binding?.progressView?.callbacks = object :FileOperationProgressView.Callbacks {
              override fun onOperationFinished(operationModel: FileOperation) {
                binding?.root?.visibility = View.GONE
              }
            }
          }
        }
      } else {
        binding?.progressView?.hideFromHandler()
        Timber.d("No more operations in queue")
      }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reattaching takes the registration back from any view that registered in the meantime.
        fileOperationQueue.callbacks = this
    }

    override fun onDetachedFromWindow() {
        // The identity check keeps a newer view's registration in place when an older one
        // detaches.
        if (fileOperationQueue.callbacks === this) fileOperationQueue.callbacks = null
        super.onDetachedFromWindow()
    }
}
