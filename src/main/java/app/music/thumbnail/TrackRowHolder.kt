/*
 * Binds one audio row: the file name after the last "/", the artist or an unknown-artist string, a
 * music icon, and taps routed to SongItemTapCallbacks. When loading, it starts a check for an
 * offline copy of the song on the volume and disables the row while none exists. The check's
 * Disposable is kept in the text container's tag, so the next bind of this recycled holder cancels
 * it. Only kinds 0 and 1 of RowClickListener are created here.
 */
package app.music.thumbnail

import android.view.View
import androidx.core.content.ContextCompat
import app.databinding2.ArtistBinding
import app.ext.getOfflineFile
import app.ext.ioToMainSingle
import app.ext.safeOnSuccess
import app.ext.setEnabledWithChildren
import app.media.songs.UsbAudioItem
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.ui.home.fragments.music.taballtracks.paged.SongItemTapCallbacks
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import timber.log.Timber

class TrackRowHolder(
    val binding: ArtistBinding,
    val listener: SongItemTapCallbacks, val volumeName: String
) : TrackBaseHolder<UsbAudioItem>(binding) {

    /**
     * Logs a failed offline check; the row keeps whatever state was set before the check ran.
     */
    object LoadErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            Timber.e(e)
        }
    }

    class RowClickListener<T>(
        val kind: Int,
        val holder: TrackRowHolder,
        val item: T
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            when (kind) {
                // adapterPosition is read at click time, so it gives the row's position when
                // tapped rather than at bind.
                0 -> holder.listener.onItemLongPress(item as UsbAudioItem, holder.adapterPosition)
                1 -> holder.listener.onItemClick(view, item as UsbAudioItem)
                else -> throw NullPointerException()
            }
        }
    }

    override fun bind(song: UsbAudioItem, loading: Boolean) {
        (binding.textContainer.tag as? Disposable)?.dispose()
        if (loading) {
            binding.ibtnOptions.visibility = View.GONE
            val disposable =
                Single.create(SingleOnSubscribe<Boolean> { emitter: SingleEmitter<Boolean> ->
                    val fs = StorageSDKFileSource.storageSDKIOSource(
                        song.buildUrl(
                            volumeName
                        )
                    )
                    // true while the file has no offline copy yet
                    emitter.safeOnSuccess(if (loading) {
                        val f = fs.getOfflineFile()
                        Timber.d("${fs.path} exists ${f != null}")
                        fs.getOfflineFile() == null
                    } else false)
                }).ioToMainSingle().subscribe(Consumer<Boolean> {
                    // A true result disables the row and its children; the text container's
                    // listener is set again here and still calls onItemLongPress.
                    binding.constraintParent.setEnabledWithChildren(!it)
                    binding.textContainer.setOnClickListener {
                        val fs = StorageSDKFileSource.storageSDKIOSource(
                            song.buildUrl(
                                volumeName
                            )
                        )
                        listener.onItemLongPress(song, adapterPosition)
                    }

                }, LoadErrorLogger)
            binding.textContainer.setTag(disposable)
        } else {
            binding.constraintParent.setEnabledWithChildren(true)
            binding.ibtnOptions.visibility = View.VISIBLE
        }

            // For example, "/Music/a.mp3" gives "a.mp3"; with no "/", lastIndexOf is -1, so the
            // whole path is kept.
            val path = song.fullPath.substring(song.fullPath.lastIndexOf("/") + 1)
            binding.textName.text = path
            binding.textDate.text = song.artistName
            if (song.artistName.isEmpty()) {
                binding.textDate.text = binding.textDate.context.getString(R.string.unknown_artist)
            }
        binding.imageType.setImageDrawable(
                ContextCompat.getDrawable(binding.textDate.context, R.drawable.ic_file_music)
            )

            // Set on every bind, replacing listeners left from the previous item; a later check
            // result replaces the text container's listener once more.
            binding.textContainer.setOnClickListener(RowClickListener(0, this, song))
            binding.ibtnOptions.setOnClickListener(RowClickListener(1, this, song))

    }
}
