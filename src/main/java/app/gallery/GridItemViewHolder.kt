/*
 * Grid cell holder that inflates its binding with no parent passed and keeps the parent so later
 * code can read its context.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding2.GalleryGridItemBaseBinding

internal class GridItemViewHolder(val parent: ViewGroup) :
        DocumentViewSettings.BindingViewHolder<GalleryGridItemBaseBinding>(
                GalleryGridItemBaseBinding.inflate(LayoutInflater.from(parent.context)))
