/*
 * Binds each kind of settings row in a RecyclerView. Each nested holder wraps one generated
 * binding, checks that the item given to bind is its matching SettingsItem subtype, fills in text
 * and visibility, and forwards clicks to an optional SettingItemClickedListener. An item of the
 * wrong subtype makes bind throw IllegalArgumentException. Because holders are recycled, every
 * bind call replaces the click listeners set by the previous item.
 */
package app.settings

import android.graphics.Paint
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.AppUpdateItemBinding
import app.databinding2.ImageTextBinding
import app.databinding2.SeparatorTextBase
import app.databinding2.StatusBinding
import app.databinding2.TextBaseBinding
import app.databinding2.TextItemBaseBinding
import app.databinding2.TextItemBinding
import app.ext.setVisible
import com.selnobex.tote.ui.settings.SettingItemClickedListener
import com.selnobex.tote.ui.settings.SettingsItem

abstract class SettingItemViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Fills this row's views from settingsItem. Each subclass accepts exactly one SettingsItem
     * subtype.
     */
    abstract fun bind(settingsItem: SettingsItem)

    /**
     * Header row: shows the title of a HeaderSettingsItem and sets no click handling.
     */
    class SimpleItemViewHolder(val binding: TextBaseBinding
    ): SettingItemViewHolder(binding) {
        override fun bind(settingsItem: SettingsItem) {
            if (settingsItem !is HeaderSettingsItem) {
                throw IllegalArgumentException("setting item is not of ${HeaderSettingsItem::class.java.simpleName} type")
            }
            val headerSettingsItem = settingsItem as HeaderSettingsItem
            binding.setTitle(headerSettingsItem.title)
        }
    }

    class NavigationItemViewHolder(val binding: TextItemBaseBinding,
                                   private val listener: SettingItemClickedListener?
    ): SettingItemViewHolder(binding) {
        override fun bind(settingsItem: SettingsItem) {
            if (settingsItem !is RegularSettingsItem) {
                throw IllegalArgumentException("setting item is not of ${RegularSettingsItem::class.java.simpleName} type")
            }
            val navigationSettingsItem = settingsItem as RegularSettingsItem
            binding.setText(binding.root.context.getString(navigationSettingsItem.titleRes))
            // The arrow follows showDivider, while the separator further down follows isEnabled
            // instead.
            if (navigationSettingsItem.showDivider) binding.navigationArrow.visibility = View.VISIBLE else binding.navigationArrow.visibility = View.GONE
            // adapterPosition is read at tap time, not bind time, so the callback gets the row's
            // current position even after items above it move.
            binding.root.setOnClickListener {
                listener?.onNavigationClicked(adapterPosition, settingsItem)
            }
            binding.separator.visibility = if (navigationSettingsItem.isEnabled) View.VISIBLE else View.GONE
        }

    }

    class SwitchItemViewHolder (val binding: TextItemBinding,
                                private val listener: SettingItemClickedListener?
    ): SettingItemViewHolder(binding) {
        override fun bind(settingsItem: SettingsItem) {
            if (settingsItem !is SwitchSettingsItem) {
                throw IllegalArgumentException("setting item is not of ${SwitchSettingsItem::class.java.simpleName} type")
            }
            val switchSettingsItem = settingsItem as SwitchSettingsItem
            binding.setText(binding.root.context.getString(switchSettingsItem.title))
            // The old listener is cleared before isChecked is restored. Otherwise rebinding a
            // recycled row would fire onSwitchChanged for the item it showed before.
            binding.toggle.setOnCheckedChangeListener(null)
            binding.toggle.isChecked = switchSettingsItem.isChecked
            // Reports the item's type together with the new checked state, plus the position at
            // tap time.
            binding.toggle.setOnCheckedChangeListener { _, isChecked ->
                listener?.onSwitchChanged(adapterPosition, switchSettingsItem.type, isChecked)
            }
            binding.separator.visibility = if (switchSettingsItem.showDivider) View.VISIBLE else View.GONE
        }
    }

    class ManualItemViewHolder (val binding: StatusBinding,
                                private val listener: SettingItemClickedListener?
    ): SettingItemViewHolder(binding) {
        override fun bind(settingsItem: SettingsItem) {
            if (settingsItem !is UserManualSettingsItem) {
                throw IllegalArgumentException("setting item is not of ${UserManualSettingsItem::class.java.simpleName} type")
            }
            val item = settingsItem as UserManualSettingsItem
            binding.setTitle(item.title)
            // The progress spinner and the icon swap: exactly one of them is visible, depending on
            // showProgress.
            if (item.showProgress) {
                binding.root.isClickable = false
                binding.icon.setVisible(false)
                binding.progress.setVisible(true)
            }else {
                binding.root.isClickable = true
                binding.progress.setVisible(false)
                binding.icon.setVisible(true)
            }
            if (item.showDivider) binding.divider.visibility = View.VISIBLE
            // This callback passes the item itself, not a position.
            binding.root.setOnClickListener { listener?.onManualClicked(item) }
        }
    }

    class VersionItemViewHolder (val binding: AppUpdateItemBinding,
                                 private val listener: SettingItemClickedListener?
    ): SettingItemViewHolder(binding) {
        override fun bind(settingsItem: SettingsItem) {
            if (settingsItem !is AppUpdateSettingsItem) {
                throw IllegalArgumentException("setting item is not of ${AppUpdateSettingsItem::class.java.simpleName} type")
            }
            val appUpdate = settingsItem as AppUpdateSettingsItem
            // versionCode is passed to getString, so it holds a string resource id rather than a
            // number to display.
            binding.title.text = binding.root.context.getString(appUpdate.versionCode)
            binding.currentVersion.text = appUpdate.currentVersion

            // When collapsed, the fetch spinner shows in place of the upgrade label. Otherwise the
            // spinner hides, and either the upgrade label or the navigation arrow is shown,
            // depending on isUpdateAvailable.
            if (appUpdate.isCollapsed) {
                binding.upgradeVersion.setVisible(false)
                binding.progressFetch.setVisible(true)
            } else {
                binding.progressFetch.setVisible(false)
                if (appUpdate.isUpdateAvailable) {
                    binding.upgradeVersion.setVisible(appUpdate.isUpdateAvailable)
                } else {
                    binding.navigationArrow.visibility = View.VISIBLE
                }
            }

            binding.separator.visibility = View.VISIBLE
            binding.root.setOnClickListener {
                listener?.onVersionClicked(settingsItem)
            }
        }
    }

    class FirmwareItemViewHolder (val binding: ImageTextBinding,
                                  private val listener: SettingItemClickedListener?
    ): SettingItemViewHolder(binding) {
        override fun bind(settingsItem: SettingsItem) {
            if (settingsItem !is FirmwareUpgradeSettingsItem) {
                throw IllegalArgumentException("setting item is not of ${FirmwareUpgradeSettingsItem::class.java.simpleName} type")
            }
            val imageItem = settingsItem as FirmwareUpgradeSettingsItem
            val context = binding.root.context
            binding.subtitleText.text = context.getString(imageItem.title)
            binding.titleText.text = imageItem.currentVersion
            // Here showDivider chooses between the detail text and the icon, one visible and the
            // other gone. The divider view itself is always shown.
            if (imageItem.showDivider) {
                binding.detailText.visibility = View.VISIBLE
                binding.iconView.visibility = View.GONE
            } else {
                binding.detailText.visibility = View.GONE
                binding.iconView.visibility = View.VISIBLE
            }

            binding.dividerView.visibility = View.VISIBLE
            binding.root.setOnClickListener {
                listener?.onFirmwareClicked(settingsItem)
            }
        }
    }

    class LinkItemViewHolder (val binding: SeparatorTextBase,
                                  private val listener: SettingItemClickedListener?
    ): SettingItemViewHolder(binding) {
        override fun bind(settingsItem: SettingsItem) {
            if (settingsItem !is ExternalLinkSettingsItem) {
                throw IllegalArgumentException("setting item is not of ${ExternalLinkSettingsItem::class.java.simpleName} type")
            }
            val link = settingsItem as ExternalLinkSettingsItem
            binding.setCaption(binding.root.context.getString(link.title))
            // OR-ing keeps the caption's existing paint flags and adds the underline bit, so
            // repeating this on rebind changes nothing.
            binding.captionView.paintFlags = binding.captionView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            binding.root.setOnClickListener {
                listener?.onLinkClicked(adapterPosition, settingsItem)
            }
            // showDivider shows or hides the whole caption root, not just a separator line.
            binding.captionRoot.visibility = if (link.showDivider) View.VISIBLE else View.GONE
        }
    }
}
