/*
 * Shows one song in a file-type row and turns its taps into song actions. The constructor sets a
 * fixed music-file icon once. bind fills in the name and artist and attaches new listeners: one
 * posts through this holder's eventBus, and one calls the adapter's listener. The lateinit
 * eventBus and resources must be injected before bind runs or the first tap arrives.
 */
package app.music.songlist

import android.content.res.Resources
import android.view.View
import androidx.core.content.ContextCompat
import app.databinding2.ArtistBinding
import com.selnobex.pearl.R
import com.selnobex.tote.injection.component.ViewHolderComponent
import com.selnobex.tote.ui.home.fragments.music.taballtracks.adapter.SongAdapter
import com.selnobex.tote.utils.musicutil.Audio
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * View Holder for file type rows
 */
class FileTypeViewHolder(v: View) : BaseSongViewHolder<ArtistBinding>(v) {
    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var resources: Resources

    init {
        bindView(v)
        binding.imageType.setImageDrawable(
            ContextCompat.getDrawable(
                binding.imageType.context,
                R.drawable.ic_file_music
            )
        )
    }

    override fun injectComponent(component: ViewHolderComponent) {
        component.injectFileTypeViewHolder(this)
    }

    /**
     * Shows the song as a row: name and artist. A tap plays the song within [list]; the options
     * button opens the song menu.
     */
    fun bind(
        audio: Audio,
        list: ArrayList<Audio>,
        position: Int,
        listener: SongAdapter.BottomSheetClcikListener
    ) {
        binding.textName.text = audio.songName
        // A null or empty artist name shows the unknown_artist string instead.
        binding.textDate.text =
            if (audio.artistName.isNullOrEmpty()) resources.getString(R.string.unknown_artist)
            else audio.artistName
        // Listeners are rebuilt on every bind, so a recycled row acts on its current song and
        // position.
        binding.constraintParent.setOnClickListener(SongPlayClickListener(this, audio, list, position))
        binding.ibtnOptions.setOnClickListener(SongOverflowClickListener(listener, audio))
    }
}
