/*
 * Renders the three kinds of notification row. Each holder checks that the item it receives
 * matches its own kind and throws IllegalArgumentException otherwise, so the adapter's choice of
 * view type must agree with the item class. The file-operation holder rebuilds a FileOperation
 * from the item and hands it to the progress view. The history holder fills in an icon, a text, a
 * date and an optional error line.
 */
package app.di.singleton

import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.BaseMessageItemBinding
import app.databinding2.FileProgressBinding
import app.databinding2.ListHeaderBaseBinding
import app.ext.localizeMessage
import app.battery.HistoryIconMap
import app.storage.files.FileOperation
import app.storage.files.IOErrorMessages
import com.selnobex.tote.ui.customView.FileOperationProgressView
import com.selnobex.tote.ui.notification.NotificationItem
import com.selnobex.tote.utils.file.FileUtils
import timber.log.Timber

sealed class NotificationViewHolder(viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewDataBinding.root) {
    /**
     * Bind notification item to view holder
     * @param notificationItem NotificationItem
     */
    abstract fun bind(notificationItem: NotificationItem)

    class HeaderViewHolder(private val binding: ListHeaderBaseBinding) : NotificationViewHolder(binding) {
        override fun bind(notificationItem: NotificationItem) {
            if (notificationItem !is HeaderNotificationItem) {
                throw IllegalArgumentException("notification item is not of ${HeaderNotificationItem::class.java} type")
            }
            binding.titleText = notificationItem.title
        }
    }

    class FileOperationViewHolder(
        private val binding: FileProgressBinding,
        private val callbacks: FileOperationProgressView.Callbacks?
    ) : NotificationViewHolder(binding) {
        override fun bind(notificationItem: NotificationItem) {
            if (notificationItem !is InProgressNotificationItem) {
                throw IllegalArgumentException("notification item is not of ${InProgressNotificationItem::class.java} type")
            }
            Timber.i("Count ${notificationItem.sources?.size}")
            // A new FileOperation is built on every bind, copying the item's fields including its
            // callback. storageInfo is set afterwards because the constructor does not take it.
            binding.progressView.bindOperation(
                FileOperation(
                    operationType = notificationItem.operationType,
                    sources = notificationItem.sources,
                    destination = notificationItem.destination,
                    callback = notificationItem.callback,
                    operationId = notificationItem.operationId,
                    uris = notificationItem.uris
                ).apply {
                    storageInfo = notificationItem.storageInfo
                }
            )
            // The callbacks are the ones given when the holder was created; they are not read
            // again from the adapter.
            binding.progressView.finishOnComplete = true
            binding.progressView.callbacks = callbacks
        }
    }

    class HistoryViewHolder(private val binding: BaseMessageItemBinding) : NotificationViewHolder(binding) {
        override fun bind(notificationItem: NotificationItem) {
            if (notificationItem !is HistoryNotificationItem) {
                throw IllegalArgumentException("notification item is not of ${HistoryNotificationItem::class.java} type")
            }
            binding.typeImage.apply {
                // The icon lookup uses resourceName as the map key. When the name has no entry,
                // the image view is left as it is.
                HistoryIconMap.iconResIds[notificationItem.resourceName]?.let {
                    setImageDrawable(ContextCompat.getDrawable(context, it))
                }
            }
            // If localizing the message throws, the raw stored message is shown instead.
            binding.nameText.text = try {
                notificationItem.message.localizeMessage(binding.nameText.resources)
            } catch (e: Exception) {
                notificationItem.message
            }
            binding.dateText.text = FileUtils.formatDate(notificationItem.timeStamp)

            // Both branches set the visibility, so a recycled row never keeps the error line of an
            // earlier item.
            notificationItem.ioError?.let {
                binding.sizeText.visibility = View.VISIBLE
                binding.sizeText.text = itemView.context.getString(IOErrorMessages.getMessageResId(it))
            } ?: run { binding.sizeText.visibility = View.GONE }
        }
    }
}
