/*
 * Backs the notification RecyclerView. The class of each item picks a view type, the view type
 * picks a holder with its binding layout, and the holder draws the item. Callers fill items and
 * must signal changes themselves, because nothing here calls a notify method.
 */
package app.di.singleton

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.BaseMessageItemBinding
import app.databinding2.FileProgressBinding
import app.databinding2.ListHeaderBaseBinding
import com.selnobex.pearl.R
import com.selnobex.tote.ui.customView.FileOperationProgressView
import com.selnobex.tote.ui.notification.NotificationItem
import javax.inject.Inject

class NotificationAdapter @Inject constructor() : RecyclerView.Adapter<NotificationViewHolder>() {
    /**
     * Public and mutable. getItemCount, getItemViewType and onBindViewHolder all read this list by
     * position.
     */
    val items = mutableListOf<NotificationItem>()
    /**
     * Given to each file-operation holder when it is created, so a later change reaches only
     * holders made after it.
     */
    var callbacks: FileOperationProgressView.Callbacks? = null
    override fun getItemCount() = items.size
    /**
     * An item that is neither in-progress nor history maps to TYPE_TEXT. That holder accepts only
     * HeaderNotificationItem and throws for any other class.
     */
    override fun getItemViewType(position: Int) =
        when (items[position]) {
            is InProgressNotificationItem -> TYPE_IN_PROGRESS
            is HistoryNotificationItem -> TYPE_HISTORY
            else -> TYPE_TEXT
        }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            TYPE_TEXT ->
                NotificationViewHolder.HeaderViewHolder(
                    DataBindingUtil.inflate<ListHeaderBaseBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.layout_item_list_header, parent, false
                    )
                )
            TYPE_IN_PROGRESS ->
                NotificationViewHolder.FileOperationViewHolder(
                    DataBindingUtil
                        .inflate<FileProgressBinding>(
                            LayoutInflater.from(parent.context),
                            R.layout.layout_item_file_operation_notification,
                            parent, false
                        ), callbacks
                )
            TYPE_HISTORY -> NotificationViewHolder.HistoryViewHolder(
                DataBindingUtil
                    .inflate<BaseMessageItemBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.layout_item_history_notification, parent, false
                    )
            )
            else -> throw IllegalStateException("View Type not supported")
        }

    companion object {
        const val TYPE_TEXT = 0
        const val TYPE_IN_PROGRESS = 1
        const val TYPE_HISTORY = 2
    }
}
