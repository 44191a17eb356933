package app.music.songlist

import android.content.res.Resources
import android.view.View
import app.databinding2.LayoutItemMusicGridViewBinding
import com.selnobex.tote.injection.component.ViewHolderComponent
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * View Holder for Music list
 */
class SongViewHolder(v: View) : BaseSongViewHolder<LayoutItemMusicGridViewBinding>(v) {
    /**
     * Both fields are lateinit; reading them before injectComponent has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var resources: Resources

    /**
     * The binding is ready as soon as the holder is constructed.
     */
    init {
        bindView(v)
    }

    override fun injectComponent(component: ViewHolderComponent) {
        component.injectSongViewHolder(this)
    }
}
