/*
 * Section header holder that inflates its binding with no parent passed, so the parent serves only
 * for its context.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding2.ListHeaderBaseBinding

internal class HeaderViewHolder(parent: ViewGroup) : DocumentViewSettings.BindingViewHolder<ListHeaderBaseBinding>(
        ListHeaderBaseBinding.inflate(LayoutInflater.from(parent.context)))
