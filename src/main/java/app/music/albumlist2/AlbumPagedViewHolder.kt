/*
 * Binds one album into a list row. Select mode disables the row, hides the menu button and routes
 * taps to AlbumClickListener. The last bound name, count and art are cached as tags on
 * labelLayout, keyed by string resource IDs, so rebinding the same values skips the text and
 * thumbnail work.
 */
package app.music.albumlist2

import android.view.View
import app.audio.metadata.AudioLoader
import app.databinding2.AlbumItemBinding
import app.ext.setEnabledWithChildren
import app.media.songs.AlbumItem
import app.music.thumbnail.TrackBaseHolder
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.ui.home.fragments.music.tabalbum.paged.AlbumPagedAdapterCallback
import unnamed.AlbumItemClickListener

class AlbumPagedViewHolder(private val binding: AlbumItemBinding,
                           @JvmField internal val callback: AlbumPagedAdapterCallback?,
                           private val volumeName: String
) : TrackBaseHolder<AlbumItem>(binding) {

    override fun bind(usbAlbum: AlbumItem, selectMode: Boolean) {
        // In select mode the row and its children are disabled and the menu button is removed from
        // layout.
        binding.rootLayout.setEnabledWithChildren(!selectMode)
        binding.menuButton.visibility = if (selectMode) View.GONE else View.VISIBLE

        // Bind name
        var clt = binding.labelLayout.getTag(R.string.albums)
        // The tag holds the last bound albumName; for example, binding "X" twice in a row sets the
        // text only the first time.
        if (clt == null || clt as String != usbAlbum.albumName) {
            binding.nameText.text =
                if (usbAlbum.albumName.isNotEmpty()) usbAlbum.albumName else binding.nameText.context.getString(R.string.unknown_album)
            binding.labelLayout.setTag(R.string.albums, usbAlbum.albumName)
        }

        // Bind songs number
        clt = binding.labelLayout.getTag(R.string.songs_count)
        // The count tag is compared as an Int and updated together with the plural text.
        if (clt == null || clt as Int != usbAlbum.count) {
            binding.dateText.text =
                binding.dateText.context.resources.getQuantityString(
                    R.plurals.songs,
                    usbAlbum.count,
                    usbAlbum.count
                )
            binding.labelLayout.setTag(R.string.songs_count, usbAlbum.count)
        }

        // Bind album art
        clt = binding.labelLayout.getTag(R.string.album_art)
        // Art is reloaded only when albumArt differs from the cached tag and the album has songs.
        // The thumbnail itself loads from the full path, and the tag is stored even when that path
        // is empty.
        if ((clt == null || clt as String != usbAlbum.albumArt) && usbAlbum.count > 0) {
            if (usbAlbum.getFullPath(volumeName).isNotEmpty()) {
                val source = StorageSDKFileSource.storageSDKIOSource(usbAlbum.getFullPath(volumeName))
                AudioLoader.showThumbnail(source, binding.thumbnailImage)
            }
            binding.labelLayout.setTag(R.string.album_art, usbAlbum.albumArt)
        }

        // Bind click
        binding.labelLayout.setOnClickListener(AlbumItemClickListener(0, this, usbAlbum))

        // Bind selection and options
        if (selectMode) {
            // A view keeps only its last click listener, so in select mode this replaces the
            // AlbumItemClickListener set just above.
            binding.labelLayout.setOnClickListener(AlbumClickListener(this, usbAlbum, selectMode))
        }
        binding.menuButton.setOnClickListener(AlbumItemClickListener(1, this, usbAlbum))
    }

}
