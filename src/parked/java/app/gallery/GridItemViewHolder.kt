package app.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding2.ViewGalleryGridItemBinding

/**
 * Inflated without a parent. parent is kept for context and resource lookups.
 */
internal class GridItemViewHolder(val parent: ViewGroup) :
        DocumentViewSettings.BindingViewHolder<ViewGalleryGridItemBinding>(
                ViewGalleryGridItemBinding.inflate(LayoutInflater.from(parent.context)))
