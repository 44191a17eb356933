/*
 * Binds one Album2 to an artist row and wires its clicks to the shared ArtistPagedAdapterCallback.
 * bind sets the name, song count and icon, then installs ArtistClickListener objects whose type
 * code picks the callback call. In the favorites folder the row is disabled, the options button is
 * hidden and the text tap is switched to type 2.
 */
package app.music.artist.paged

import android.view.View
import androidx.core.content.ContextCompat
import app.databinding2.ArtistBinding
import app.ext.setEnabledWithChildren
import app.ext.showFetchingDialog
import app.media.songs.Album2
import app.music.thumbnail.TrackBaseHolder
import com.selnobex.pearl.R
import com.selnobex.tote.ui.home.fragments.music.tabartist.paged.ArtistPagedAdapterCallback

class ArtistItemHolder(private val binding: ArtistBinding, val callback: ArtistPagedAdapterCallback?) : TrackBaseHolder<Album2>(binding) {
    override fun bind(audio: Album2, showArtistFavorites: Boolean) {
        // Disables the row and its children while showArtistFavorites is true.
        binding.constraintParent.setEnabledWithChildren(!showArtistFavorites)
        binding.ibtnOptions.visibility = if (showArtistFavorites) View.GONE else View.VISIBLE

        // An empty artistName falls back to the unknown-artist string.
        when(audio.artistName.isNotEmpty()){
            true->{
                binding.textName.text = audio.artistName
            }
            false->{
                binding.textName.text = binding.textName.context.getString(R.string.unknown_artist)
            }
        }
        val count = audio.count
        // count both picks the plural form and fills in the number, so a count of 5 picks the form
        // for 5 and shows 5.
        val songsCountText = binding.textDate.context.resources.getQuantityString(R.plurals.songs, count, count)
        binding.textDate.text = songsCountText


        binding.imageType.setImageDrawable(ContextCompat.getDrawable(binding.imageType.context, R.drawable.ic_artists))

        // Type 0 opens the artist options for the tapped view.
        binding.ibtnOptions.setOnClickListener(
                ArtistClickListener(
                        type = 0,
                        audio = audio,
                        holder = this

                )
        )

        // Type 1 toggles the favorite with false, and in the favorites folder the listener set
        // just below replaces it.
        binding.textContainer.setOnClickListener(
            ArtistClickListener(
                type = 1,
                holder = this,
                audio = audio
            )
        )

        // In the favorites folder the tap passes true to the callback instead
        if (showArtistFavorites) {
            binding.textContainer.setOnClickListener(
                ArtistClickListener(
                    type = 2,
                    holder = this,

                    audio = audio
                )
            )
        }
    }

    class ArtistClickListener(
        private val type: Int,
        private val holder: ArtistItemHolder,
        private val audio: Album2
    ) : View.OnClickListener  {
        override fun onClick(v: View){
            // Each branch hands the callback's result to showFetchingDialog along with the clicked
            // view. A null callback skips the call, and any other type does nothing.
            when(type){
                0->{
                    holder.callback?.showArtistOptions(v, audio).showFetchingDialog(v)
                }
                1->{
                    holder.callback?.toggleArtistFavorite(audio, false).showFetchingDialog(v)
                }
                2->{
                    holder.callback?.toggleArtistFavorite(audio, true).showFetchingDialog(v)
                }
            }
        }
    }
}
