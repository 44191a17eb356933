/*
 * Draws a four-tab bottom bar whose tabs switch a ViewPager page and show per-tab badges. Each tab
 * click runs selectItem, which asks callback for approval, moves viewPager to the matching page
 * and restyles the tabs so only the chosen one looks active. The badges for the music, gallery and
 * documents tabs are the three divider views. setBadgeStatus, driven by BottomTabBadgesController,
 * shows each one as a spinner or a not-seen marker, and tabs given a done badge are collected in
 * pendingBadgeTabs.
 */
package com.selnobex.tote.ui.customView

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import app.cache.PrefsUtils
import app.databinding2.HomeBaseBinding
import app.injection.AppComponentHolder
import app.sync.folders.DatabaseStatus
import app.browse.FolderNavigator
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener
import javax.inject.Inject
import timber.log.Timber
import androidx.core.content.ContextCompat

class BottomNavigationView constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    lateinit var binding: HomeBaseBinding
    var callback: BottomNavigationCallback? = null


    @Inject lateinit var themeHelper: DatabaseStatus
    @Inject lateinit var helper: FolderNavigator
    @Inject lateinit var prefsUtils: PrefsUtils
    var viewPager: ViewPager? = null

    /**
     * Starts as ALL, which has no badge view; the badge controller compares against it to skip the
     * done badge for the current tab.
     */
    var selectedTab = BottomTabBadgesController.Tab.ALL

    /**
     * Appended to each time a done badge is set, duplicates included; nothing in this class
     * removes entries.
     */
    val pendingBadgeTabs: MutableList<BottomTabBadgesController.Tab> = mutableListOf()

    init {
        // If the component is null, no injection happens and reading any of the lateinit fields
        // throws.
        AppComponentHolder.component?.injectBottomNavigation(this)
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_bottom_navigation, this, true)

        binding.actionFolders.setOnTelemetryClickListener("bottom_navigation_view_folders_clicked") {
            selectItem(R.id.action_folders)
        }

        binding.actionMusic.setOnTelemetryClickListener("bottom_navigation_view_music_clicked") {
            selectItem(R.id.action_music)
        }

        binding.actionGallery.setOnTelemetryClickListener("bottom_navigation_view_gallery_clicked") {
            selectItem(R.id.action_gallery)
        }

        binding.actionDocuments.setOnTelemetryClickListener("bottom_navigation_view_documents_clicked") {
            selectItem(R.id.action_documents)
        }

        // The callback is still null here, so this first styling marks folders active and logs the
        // missing-callback message.
        updateNavItems(binding, R.id.action_folders)
        hideBadges()
    }

    fun hideBadges() {
        binding.firstDivider.isVisible = false
        binding.secondDivider.isVisible = false
        binding.thirdDivider.isVisible = false
    }

    /**
     * The id is the pager page index that selectItem moves to.
     */
    enum class BottomNavigationOption(val id: Int) {
        FOLDERS(0), MUSIC(1), GALLERY(2), DOCUMENTS(3)
    }

    interface BottomNavigationCallback {
        fun onOptionSelected(selectedItem: BottomNavigationOption): Boolean
    }


    /** The tab's page is shown when the callback accepts it. */
    fun selectItem(itemId: Int) {
        // Unknown ids fall back to FOLDERS: the pager goes to page 0, but updateNavItems then
        // finds no matching branch and leaves every tab inactive.
        val option = when (itemId) {
            R.id.action_music -> BottomNavigationOption.MUSIC
            R.id.action_gallery -> BottomNavigationOption.GALLERY
            R.id.action_documents -> BottomNavigationOption.DOCUMENTS
            else -> BottomNavigationOption.FOLDERS
        }
        // Only an explicit false from the callback cancels. A null callback compares as not false,
        // so action_gallery, for example, moves the pager to page 2.
        if (callback?.onOptionSelected(option) == false) return
        viewPager?.currentItem = option.id
        updateNavItems(binding, itemId)
    }

    private fun styleNavItem(icon: ImageView,
                             text: TextView,
                             isSelected: Boolean) {

        // The tint is applied to the icon's existing drawable, so the icon must already have one.
        val iconDrawable = icon.drawable
        val tintColor = ContextCompat.getColor(context,
            if (isSelected) R.color.bottomNavActive
            else R.color.bottomNavInactive
        )
        iconDrawable.setTint(tintColor)
        icon.setImageDrawable(iconDrawable)


        text.setTextColor(tintColor)
        // getDimension returns pixels, hence COMPLEX_UNIT_PX, so the size is not scaled a second
        // time.
        text.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(
                if (isSelected) R.dimen.size_active_bottom_nav
                else R.dimen.size_inactive_bottom_nav)
        )
    }


    private fun updateNavItems(
        binding: HomeBaseBinding,
        itemId: Int
    ) {
        // Every tab is reset first so that only the matching tab below ends up active.
        styleNavItem(binding.actionFoldersIcon, binding.actionFoldersText, false)
        styleNavItem(binding.actionMusicIcon, binding.actionMusicText, false)
        styleNavItem(binding.actionGalleryIcon, binding.actionGalleryText, false)
        styleNavItem(binding.actionDocumentsIcon, binding.actionDocumentsText, false)

        if (callback == null) {
            Timber.d("Please provide callback listener to control the item clicks")
        }

        when (itemId) {
            R.id.action_gallery -> styleNavItem(binding.actionGalleryIcon, binding.actionGalleryText, true)
            R.id.action_folders -> styleNavItem(binding.actionFoldersIcon, binding.actionFoldersText, true)
            R.id.action_music -> styleNavItem(binding.actionMusicIcon, binding.actionMusicText, true)
            R.id.action_documents -> styleNavItem(binding.actionDocumentsIcon, binding.actionDocumentsText, true)
        }
    }

    fun setBadgeStatus(tab: BottomTabBadgesController.Tab, status: BottomTabBadgesController.Status?) {
        // Documents, gallery and music use the first, second and third divider; ALL has none, so a
        // done status for it is only recorded in pendingBadgeTabs.
        val icon = when(tab) {
            BottomTabBadgesController.Tab.ALL -> null
            BottomTabBadgesController.Tab.MUSIC -> binding.thirdDivider
            BottomTabBadgesController.Tab.GALLERY -> binding.secondDivider
            BottomTabBadgesController.Tab.DOCUMENTS -> binding.firstDivider
        }
        // In progress shows the spinner and hides the not-seen marker, and done swaps the two. Any
        // other status, including null, hides the badge.
        if (status == BottomTabBadgesController.Status.IN_PROGRESS) {
            icon?.run {
                isVisible = true
                findViewById<View>(R.id.not_seen_view)?.isVisible = false
                findViewById<ProgressBar>(R.id.progress_view)?.isVisible = true
            }
        } else if (status == BottomTabBadgesController.Status.SORTING_DONE) {
            icon?.run {
                isVisible = true
                findViewById<View>(R.id.not_seen_view)?.isVisible = true
                findViewById<ProgressBar>(R.id.progress_view)?.isVisible = false
            }
            pendingBadgeTabs.add(tab)
        } else {
            icon?.isVisible = false
        }
    }

    override fun setVisibility(visibility: Int) {
        Timber.d("release")

        super.setVisibility(visibility)
    }

}
