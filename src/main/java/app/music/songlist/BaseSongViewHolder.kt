/*
 * Shared base for song view holders, typed by their data binding.
 */
package app.music.songlist

import android.view.View
import androidx.databinding.ViewDataBinding
import app.ui.base.BaseViewHolder

abstract class BaseSongViewHolder<B : ViewDataBinding>(v: View) : BaseViewHolder<B>(v)
