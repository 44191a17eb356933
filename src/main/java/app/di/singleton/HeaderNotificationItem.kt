/*
 * A section title row; the adapter draws it with its header holder.
 */
package app.di.singleton

import com.selnobex.tote.ui.notification.NotificationItem

class HeaderNotificationItem(val title: String) : NotificationItem
