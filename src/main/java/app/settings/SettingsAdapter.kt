/*
 * Turns a list of SettingsItem subclasses into RecyclerView rows. getItemViewType maps each item
 * class to a code from 0 to 6, onCreateViewHolder inflates the matching layout and
 * SettingItemViewHolder subclass, and onBindViewHolder hands the item to that holder. The
 * adapter-level updateMode and manualVisible are copied into the version and manual items at bind
 * time, so a change shows only after those rows are bound again.
 */
package app.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.AppUpdateItemBinding
import app.databinding2.ImageTextBinding
import app.databinding2.SeparatorTextBase
import app.databinding2.StatusBinding
import app.databinding2.TextBaseBinding
import app.databinding2.TextItemBaseBinding
import app.databinding2.TextItemBinding
import com.selnobex.pearl.R
import com.selnobex.tote.ui.settings.SettingItemClickedListener
import com.selnobex.tote.ui.settings.SettingsItem
import timber.log.Timber

class SettingsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Its current value is passed into each holder when the holder is created, so holders that
     * already exist keep the listener they were given.
     */
    var itemClickListener: SettingItemClickedListener? = null

    /**
     * Assigning or changing this list directly does not notify the adapter; addItems is the only
     * method here that calls notifyDataSetChanged.
     */
    var items = mutableListOf<SettingsItem>()
    /**
     * 0 collapses the version row, 1 expands it with an update available, and 2 expands it without
     * one; any other value leaves the item's flags unchanged.
     */
    var updateMode = 0
    var manualVisible = false

    /**
     * Codes match the ITEM_TYPE constants below, and any unlisted SettingsItem class falls back to
     * 0 and is inflated as a header.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is FirmwareUpgradeSettingsItem -> 1
            is HeaderSettingsItem -> 0
            is RegularSettingsItem -> 2
            is AppUpdateSettingsItem -> 3
            is ExternalLinkSettingsItem -> 4
            is SwitchSettingsItem -> 5
            is UserManualSettingsItem -> 6
            else -> 0
        }
    }


    override fun getItemCount() = items.size

    override fun onBindViewHolder(holderItem: RecyclerView.ViewHolder, position: Int) {
        // Every holder built by onCreateViewHolder is a SettingItemViewHolder, so this cast holds
        // for holders created by this adapter.
        val holder = holderItem as SettingItemViewHolder
        val item = items[position]
        when (holder) {
            is SettingItemViewHolder.VersionItemViewHolder -> {
                // The item is mutated in place, so the flags stay in items after binding. For
                // example, with updateMode 1 the row binds with isCollapsed false and
                // isUpdateAvailable true.
                when (updateMode) {
                    0 -> (item as AppUpdateSettingsItem).isCollapsed = true

                    1 -> {
                        item as AppUpdateSettingsItem
                        item.isCollapsed = false
                        item.isUpdateAvailable = true
                    }

                    2 -> {
                        item as AppUpdateSettingsItem
                        item.isCollapsed = false
                        item.isUpdateAvailable = false
                    }
                }
                holder.bind(item)
            }
            is SettingItemViewHolder.ManualItemViewHolder -> {
                (item as UserManualSettingsItem).showProgress = manualVisible
                // showProgress was just copied from manualVisible, so toggling that flag needs
                // this row to be bound again before it shows.
                holder.bind(item)
            }
            else -> holder.bind(item)
        }
    }

    /**
     * Any code outside 0 to 6 throws IllegalStateException. Every branch except 3 inflates through
     * DataBindingUtil, passing the parent for layout params without attaching to it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = DataBindingUtil.inflate<TextBaseBinding>(LayoutInflater.from(parent.context),
                        R.layout.layout_item_settings_header, parent, false)
                SettingItemViewHolder.SimpleItemViewHolder(binding)
            }
            1 -> {
                val binding = DataBindingUtil.inflate<ImageTextBinding>(LayoutInflater.from(parent.context),
                        R.layout.layout_item_settings_firmware_upgrade, parent, false)
                SettingItemViewHolder.FirmwareItemViewHolder(binding, itemClickListener)
            }
            2 -> {
                val binding = DataBindingUtil.inflate<TextItemBaseBinding>(LayoutInflater.from(parent.context),
                        R.layout.layout_item_settings_regular, parent, false)
                SettingItemViewHolder.NavigationItemViewHolder(binding, itemClickListener)
            }
            3 -> {
                // Unlike the other types, this row is inflated with no parent ViewGroup, so its
                // root view gets no layout params from the RecyclerView.
                val binding = AppUpdateItemBinding.inflate(LayoutInflater.from(parent.context))
                SettingItemViewHolder.VersionItemViewHolder(binding, itemClickListener)
            }
            4 -> {
                val binding = DataBindingUtil.inflate<SeparatorTextBase>(LayoutInflater.from(parent.context),
                        R.layout.layout_item_settings_external_link, parent, false)
                SettingItemViewHolder.LinkItemViewHolder(binding, itemClickListener)
            }
            5 -> {
                val binding = DataBindingUtil.inflate<TextItemBinding>(LayoutInflater.from(parent.context),
                        R.layout.layout_item_settings_switch, parent, false)
                SettingItemViewHolder.SwitchItemViewHolder(binding, itemClickListener)
            }
            6 -> {
                val binding = DataBindingUtil.inflate<StatusBinding>(LayoutInflater.from(parent.context),
                        R.layout.layout_item_settings_manual, parent, false)
                SettingItemViewHolder.ManualItemViewHolder(binding, itemClickListener)
            }
            else -> throw IllegalStateException("View Type not supported")

        }
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows each row twice. Any
     * exception from adding or notifying is logged and not rethrown.
     */
    fun addItems(item: List<SettingsItem>) {
        try {
            items.addAll(item)
            notifyDataSetChanged()
        } catch (ex: Exception) {
            Timber.e(ex)
        }

    }

    /**
     * getItemViewType and onCreateViewHolder use the literal numbers rather than these names, so a
     * change to a code must be made in both places.
     */
    companion object {

        const val ITEM_TYPE_HEADER = 0
        const val ITEM_TYPE_FIRMWARE_UPGRADE = 1
        const val ITEM_TYPE_REGULAR = 2
        const val ITEM_TYPE_VERSION = 3
        const val ITEM_TYPE_EXTERNAL_LINK = 4
        const val ITEM_TYPE_SWITCH = 5
        const val ITEM_TYPE_MANUAL = 6
    }

}
