/*
 * Base for RecyclerView rows that bind a UsbAudioItem through a data binding, with a loading flag.
 */
package app.music.thumbnail

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.media.songs.UsbAudioItem

abstract class TrackBaseHolder<T : UsbAudioItem>(binding: ViewDataBinding) :
    RecyclerView.ViewHolder(binding.root) {
    abstract fun bind(song: T, loading: Boolean)
}
