/*
 * Binds one audio card: file name, artist or an unknown-artist string, zero card elevation, and a
 * thumbnail. When loading, the card is disabled and its image cleared while FileLoader's result
 * goes to ThumbnailShower. Otherwise the card is enabled and ThumbnailLoader resolves the
 * thumbnail for the song's path on the volume. Either Disposable is kept in the root layout's tag,
 * and each bind disposes the previous one first, so a recycled card drops the old item's result.
 */
package app.music.thumbnail

import android.view.View
import app.cache.glide.ThumbnailLoader
import app.databinding2.OptionsLayoutBinding
import app.ext.ioToMainSingle
import app.ext.setEnabledWithChildren
import app.media.songs.UsbAudioItem
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.ui.home.fragments.music.taballtracks.paged.SongItemTapCallbacks
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class TrackViewHolder(
    val binding: OptionsLayoutBinding,
    val listener: SongItemTapCallbacks,
    val volumeName: String
) : TrackBaseHolder<UsbAudioItem>(binding) {
    class TrackClickListener<T>(
        val kind: Int,
        val holder: TrackViewHolder,
        val item: T
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            when (kind) {
                // adapterPosition is read at click time, not at bind.
                0 -> holder.listener.onItemLongPress(item as UsbAudioItem, holder.adapterPosition)
                1 -> holder.listener.onItemClick(view, item as UsbAudioItem)
                else -> throw NullPointerException()
            }
        }
    }

    override fun bind(song: UsbAudioItem, loading: Boolean) {
        binding.nameText.text = song.fullPath.substring(song.fullPath.lastIndexOf("/") + 1)
        binding.dateText.text = song.artistName
        if (song.artistName.isEmpty()) {
            binding.dateText.text = binding.dateText.context.getString(R.string.unknown_artist)
        }
        binding.cardView.setCardElevation(0.0f)
        (binding.rootLayout.getTag() as? Disposable)?.dispose()
        if (loading) {
            // INVISIBLE, unlike GONE, still takes up the button's space in the layout.
            binding.optionsButton.visibility = View.INVISIBLE
            binding.rootLayout.setEnabledWithChildren(enabled = false)
            // Clears the previous item's thumbnail so it is not shown while this one loads.
            binding.thumbnailImage.setImageBitmap(null)
            val disposable = Single.just(Unit)
                .flatMap(FileLoader(this, song))
                .ioToMainSingle()
                .subscribe(ThumbnailShower(this), ThumbnailErrorHandler(this))
            binding.rootLayout.setTag(disposable)
        } else {
            binding.rootLayout.setEnabledWithChildren(enabled = true)
            binding.optionsButton.visibility = View.VISIBLE
            binding.thumbnailImage.visibility = View.VISIBLE
            val path = song.getFullPath(volumeName)
            // An empty path starts no load and leaves the image cleared; the old tag stays in
            // place, already disposed above.
            if (path.isNotEmpty()) {
                val fs = StorageSDKFileSource.storageSDKIOSource(path)
                val disposable =
                    ThumbnailLoader.toUriSingle(fs, binding.thumbnailImage.context)
                        .ioToMainSingle()
                        .subscribe(ThumbnailBinder(this, song), ThumbnailErrorPlaceholder(this))
                binding.rootLayout.setTag(disposable)
            } else {
                binding.thumbnailImage.setImageBitmap(null)
            }
        }
        // Kind 0 goes on the whole card and kind 1 on the options button; both are replaced on
        // every bind.
        binding.rootLayout.setOnClickListener(TrackClickListener(0, this, song))
        binding.optionsButton.setOnClickListener(TrackClickListener(1, this, song))
    }
}
