/*
 * Screen contract the notification view model uses to push items and messages.
 */
package com.selnobex.tote.ui.notification

import com.selnobex.tote.ui.base.MvvmView

interface NotificationView : MvvmView {
    fun showNotifications(listOfFileOperationNotificationItems: List<NotificationItem>)
    fun showMessage(message: String)
}
