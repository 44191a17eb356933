/*
 * Lists notifications in a RecyclerView and offers an overflow popup to flip the date sort or
 * clear everything. onCreate wires the adapter and the view model's callbacks and asks the view
 * model to load. The view model then hands items back through showNotifications, which refills the
 * adapter and rebuilds the popup to match the new content. Whether the popup is open is saved with
 * the instance state. After recreation it is reopened by replaying a click on the overflow button.
 */
package com.selnobex.tote.ui.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding2.RecyclerToolbarBinding
import app.databinding2.SortMenuBaseBinding
import app.di.singleton.HistoryNotificationItem
import app.di.singleton.NotificationAdapter
import app.di.singleton.NotificationPresenter
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.utils.SortingOrder
import javax.inject.Inject
import androidx.core.content.ContextCompat

class NotificationActivity : BaseActivity<RecyclerToolbarBinding, NotificationView, NotificationPresenter>(),
    NotificationView {

    @Inject
    lateinit var notificationAdapter: NotificationAdapter

    /**
     * True when the current list holds no HistoryNotificationItem; it decides whether the popup
     * actions are enabled.
     */
    private var isListEmpty = false
    private var optionsPopup: PopupWindow? = null
    /**
     * Set from saved state and read in onResume to reopen the popup.
     */
    private var shouldRestoreMenu = false
    /**
     * Tracks the button's toggle state. The popup's dismiss listener clears it, so an
     * outside-touch dismissal does not need an extra click to reopen.
     */
    private var isMenuShowing = false
    private val stateKey = "key"

    override fun getLayoutId(): Int = R.layout.activity_notification

    override fun showNotifications(listOfFileOperationNotificationItems: List<NotificationItem>) {
        // "Empty" means no HistoryNotificationItem is present; a list that holds only other
        // NotificationItem kinds still counts as empty.
        isListEmpty = listOfFileOperationNotificationItems.any { it is HistoryNotificationItem }.not()
        // Rebuilt after isListEmpty is set, so the popup's enabled state and sort icon match the
        // new list and the current sort order.
        optionsPopup = createOverflowMenu()
        notificationAdapter.items.apply {
            clear()
            addAll(listOfFileOperationNotificationItems)
        }
        notificationAdapter.notifyDataSetChanged()
    }

    fun showToast(message: String) {
        if (message.isBlank()) return
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun injectDependencies(component: ActivityComponent) {
        component.injectNotification(this)
    }

    fun createOverflowMenu(): PopupWindow {
        val menuBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this), R.layout.menu_view_notifications,
            null, false
        ) as SortMenuBaseBinding

        val popup = PopupWindow(
            menuBinding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        popup.setOnDismissListener { isMenuShowing = false }

        popup.isOutsideTouchable = true

        // With nothing to sort or clear, both actions are only dimmed and get no click listener,
        // so taps on them do nothing.
        if (isListEmpty) {
            menuBinding.actionSortDate?.alpha = 0.3f
            menuBinding.actionClear?.alpha = 0.3f
        } else {
            menuBinding.actionSortDate?.setOnTelemetryClickListener(
                "notification_activity_sort_by_date_clicked",
            ) {
                // Toggles between the two orders and reloads, which comes back through
                // showNotifications.
                viewModel.sortingOrder =
                    if (viewModel.sortingOrder == SortingOrder.DESCENDING) SortingOrder.ASCENDING else SortingOrder.DESCENDING
                viewModel.loadNotifications()
                popup.dismiss()
            }

            menuBinding.actionClear?.setOnTelemetryClickListener(
                "notification_activity_clear_all_clicked",
            ) {
                viewModel.deleteAll()
                popup.dismiss()
            }
            // The icon is turned 180 degrees for ascending order and left upright for descending.
            menuBinding.sortIcon.rotation = if (viewModel.sortingOrder == SortingOrder.ASCENDING) {
                180.0f
            } else {
                0.0f
            }
        }
        popup.setBackgroundDrawable(ContextCompat.getDrawable(this, android.R.color.transparent))
        return popup
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.list.adapter = notificationAdapter
        viewModel.loadNotifications()
        notificationAdapter.callbacks = viewModel.callbacks
        // Built once here with isListEmpty still false; showNotifications replaces it once data
        // arrives.
        optionsPopup = createOverflowMenu()
        binding.button.setOnTelemetryClickListener ("notification_activity_overflow_icon_clicked"){ buttonView ->
            if (isMenuShowing) {
                isMenuShowing = false
                optionsPopup?.dismiss()
            } else {
                isMenuShowing = true
                // Drops the popup 20 pixels below the overflow button.
                optionsPopup?.showAsDropDown(buttonView, 0, 20)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the flag written under stateKey by onSaveInstanceState.
        shouldRestoreMenu = savedInstanceState.getBoolean(stateKey)
    }

    override fun onResume() {
        super.onResume()
        // Reopen the overflow menu if it was showing when the state was saved
        if (shouldRestoreMenu) {
            binding.button.run {
                // Posting waits until the button is attached and laid out, so the replayed click
                // can anchor the popup to it. With isMenuShowing false after recreation, the click
                // opens the popup.
                post {
                    callOnClick()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves false when the popup was never built or is closed.
        outState.putBoolean(stateKey, optionsPopup?.isShowing ?: false)
        super.onSaveInstanceState(outState)
    }

    override fun showMessage(message: String) = showToast(message)

}
