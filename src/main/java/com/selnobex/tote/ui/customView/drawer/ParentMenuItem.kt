/*
 * Builds a drawer entry that inflates a title row and can host child item bindings inside its
 * childLayout. Adding a child both records the binding and adds its root view, and it also
 * disables the title view. setTitle styles the title by selection, using icon, size, colour and
 * font. setSelectedState colours the title of a leaf entry, and for an entry with children it
 * resets each child's styling. setItemEnabled dims the entry and shows the subtitle.
 */
package com.selnobex.tote.ui.customView.drawer

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import app.cache.FontCache
import app.databinding2.ParentMenuItemBinding
import app.databinding2.VolumeItemBaseBinding
import app.ext.getAttrColor

import com.selnobex.pearl.R

class ParentMenuItem(
    context: Context,
    attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {

    var binding: ParentMenuItemBinding? = null

    /**
     * Created lazily on the first child add, it caches views looked up by id so the title is found
     * only once.
     */
    var viewCache: HashMap<Int, View?>? = null

    var childMenus = mutableListOf<VolumeItemBaseBinding>()

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_parent_menu_item,
            this,
            true
        )
    }

    fun addChildMenu(childMenu: VolumeItemBaseBinding) {
        // The list and the child layout are updated together so that they stay in step.
        childMenus.add(childMenu)
        binding?.childLayout?.addView(childMenu.root)
        if (childMenus.isNotEmpty()) {
            if (viewCache == null) {
                viewCache = HashMap()
            }
            val view: TextView = (viewCache?.get(R.id.title) ?: let {
                val v = this.findViewById<View>(R.id.title)
                viewCache?.put(R.id.title, v)
                v
            }) as TextView

            // Once any child exists the title is disabled; clearChildMenus does not enable it
            // again.
            view.isEnabled = false
        }
    }

    fun clearChildMenus() {
        childMenus.clear()
        // Clearing both the list and the views keeps getChildMenuList consistent with what is
        // shown.
        binding?.childLayout?.removeAllViews()
    }

    fun getChildMenuList(): List<VolumeItemBaseBinding> {
        // Returns a copy, so callers cannot change the internal list.
        return childMenus.toList()
    }

    val root: View
        get() = binding?.root as View

    fun setTitle(title: String, iconRes: Int, selected: Boolean) {
        when {
            // An empty title collapses the padding, hides both texts and skips the icon and font
            // styling.
            title.isEmpty() -> {
                binding?.root?.setPadding(0, 0, 0, 0)
                binding?.titleText?.visibility = View.GONE
                binding?.subtitleText?.visibility = View.GONE
                binding?.setAlpha(1f)
                return
            }

            else -> {
                binding?.titleText?.text = title
            }
        }

        val drawable = AppCompatResources.getDrawable(context, iconRes)

        binding?.titleText?.also {
            it.text = title

            val typeface: Typeface?
            if (selected) {
                // Only the start drawable is replaced; the top, end and bottom drawables are kept.
                it.setCompoundDrawablesWithIntrinsicBounds(
                    drawable, it.compoundDrawables[1], it.compoundDrawables[2], it.compoundDrawables[3]
                )
                // Text size is set only when selected, so an unselected title keeps whatever size
                // it already had.
                it.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    it.context.resources.getDimension(R.dimen.text_size_14)
                )
                it.setTextColor(it.context.getAttrColor(android.R.attr.textColorPrimary))
                typeface = FontCache.getInstance(it.context).getTypeface("Roboto-Medium", it.context)
            } else {
                it.setTextColor(it.context.getAttrColor(android.R.attr.textColorSecondary))
                typeface = FontCache.getInstance(it.context).getTypeface("Roboto-Regular", it.context)
            }

            it.setTypeface(typeface)
        }

        // The subtitle is hidden and full opacity restored whatever the selection was.
        binding?.subtitleText?.visibility = View.GONE
        binding?.setAlpha(1f)
    }

    fun setSelectedState(selected: Boolean) {
        // A leaf entry shows selection through the title colour, green when selected and secondary
        // otherwise.
        if (childMenus.isEmpty()) {
            if (selected) {
                binding?.titleText?.setTextColor(ContextCompat.getColor(context, R.color.turtle_green))
            } else {
                binding?.titleText?.also {
                    it.setTextColor(context.getAttrColor(android.R.attr.textColorSecondary))
                }
            }
        } else {
            // An entry with children ignores selected and gives every child the inactive icon
            // tint, primary text colour and default typeface.
            for (menu in childMenus) {
                val iconColor = ContextCompat.getColor(context, R.color.bottom_nav_inactive)
                menu.iconImage.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
                menu.nameText.setTextColor(context.getAttrColor(android.R.attr.textColorPrimary))
                menu.nameText.typeface = Typeface.DEFAULT
            }
        }
    }

    fun setItemEnabled(enabled: Boolean) {
        // A disabled entry is drawn at half opacity with its subtitle visible; notifyChange pushes
        // the new binding values to the views.
        binding?.setAlpha(if (enabled) 1f else 0.50f)
        binding?.subtitleText?.visibility = if (enabled) View.GONE else View.VISIBLE
        binding?.notifyChange()
    }
}
