/*
 * Keeps a status per tab and pushes it to a BottomNavigationView's badges, adjusting done statuses
 * so the currently selected tab gets no badge.
 */
package com.selnobex.tote.ui.customView

import android.view.View
import android.widget.ProgressBar
import androidx.core.view.isVisible
import com.selnobex.pearl.R

class BottomTabBadgesController(val view: BottomNavigationView) {

    enum class Status { IN_PROGRESS, SORTING_DONE }
    enum class Tab { ALL, MUSIC, GALLERY, DOCUMENTS }

    /**
     * All tabs start with no status, which setStatus treats as never having been in progress.
     */
    private var badgeStatuses: MutableMap<Tab, Status?> = mutableMapOf(
        Pair(Tab.ALL, null),
        Pair(Tab.MUSIC, null),
        Pair(Tab.GALLERY, null),
        Pair(Tab.DOCUMENTS, null)
    )

    fun setAllStatus(status: Status?) {
        badgeStatuses[Tab.ALL] = status
        badgeStatuses[Tab.MUSIC] = status
        badgeStatuses[Tab.GALLERY] = status
        badgeStatuses[Tab.DOCUMENTS] = status

        when (status) {
            Status.IN_PROGRESS -> {
                // The !! calls throw if a badge layout lacks the not-seen or progress child.
                val icons = view.binding.run {
                    arrayOf(thirdDivider, secondDivider, firstDivider)
                }
                icons.forEach {
                    it.isVisible = true
                    it.findViewById<View>(R.id.not_seen_view)!!.isVisible = false
                    it.findViewById<ProgressBar>(R.id.progress_view)!!.isVisible = true
                }
            }
            Status.SORTING_DONE -> {
                // ALL has no badge, so only the other three tabs are updated. The selected one is
                // cleared, and the rest show done and are added to pendingBadgeTabs.
                val tabs = Tab.values().filterNot { it == Tab.ALL }
                tabs.forEach {
                    if (it == view.selectedTab) {
                        view.setBadgeStatus(view.selectedTab, null)
                    } else {
                        view.setBadgeStatus(it, Status.SORTING_DONE)
                        view.pendingBadgeTabs.add(it)
                    }
                }
            }
            null -> {
                view.hideBadges()
            }
        }
    }

    fun setStatus(tab: Tab, status: Status) {
        var newStatus: Status? = status
        // A done status becomes null when the tab is selected or has no status yet. For example,
        // MUSIC at null stays hidden, while MUSIC in progress with GALLERY selected shows its done
        // marker.
        if (status == Status.SORTING_DONE &&
            (view.selectedTab == tab || badgeStatuses[tab] == null)) {
            newStatus = null
        }
        badgeStatuses[tab] = newStatus
        view.setBadgeStatus(tab, newStatus)
    }
}
