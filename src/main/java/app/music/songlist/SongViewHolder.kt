/*
 * Shows one song as a grid item with name, artist and artwork, and turns its taps into song
 * actions. bind sets the text, asks AudioLoader for a thumbnail, and attaches new listeners each
 * time. SongRowClickListener posts through this holder's eventBus, and SongMenuClickListener calls
 * the adapter's listener. The lateinit eventBus and resources must be injected before bind runs or
 * the first tap arrives.
 */
package app.music.songlist

import android.content.res.Resources
import android.view.View
import app.audio.metadata.AudioLoader
import app.databinding2.OptionsLayoutBinding
import com.selnobex.pearl.R
import com.selnobex.tote.injection.component.ViewHolderComponent
import com.selnobex.tote.ui.home.fragments.music.taballtracks.adapter.SongAdapter
import com.selnobex.tote.utils.musicutil.Audio
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * View Holder for Music list
 */
class SongViewHolder(v: View) : BaseSongViewHolder<OptionsLayoutBinding>(v) {
    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var resources: Resources

    init {
        bindView(v)
    }

    override fun injectComponent(component: ViewHolderComponent) {
        component.injectSongViewHolder(this)
    }

    /**
     * Shows the song as a grid item: name, artist and artwork. A tap plays the song within
     * [list]; the options button opens the song menu.
     */
    fun bind(
        audio: Audio,
        list: ArrayList<Audio>,
        position: Int,
        listener: SongAdapter.BottomSheetClcikListener
    ) {
        binding.nameText.text = audio.songName
        // A null or empty artist name falls back to the unknown_artist string.
        binding.dateText.text =
            if (audio.artistName.isNullOrEmpty()) resources.getString(R.string.unknown_artist)
            else audio.artistName
        // No thumbnail is requested when storageSource is null. Storage-SDK sources load from the
        // source object, and all others load from their path.
        audio.storageSource?.let { source ->
            if (source.isStorageSDK) {
                AudioLoader.showThumbnail(source, binding.thumbnailImage)
            } else {
                AudioLoader.showMusicThumbnail(source.path, binding.thumbnailImage)
            }
        }
        binding.rootLayout.setOnClickListener(SongRowClickListener(this, audio, list, position))
        binding.optionsButton.setOnClickListener(SongMenuClickListener(listener, audio))
    }
}
