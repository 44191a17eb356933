/*
 * A RecyclerView view holder for one album grid cell, exposing the options-layout binding and
 * receiving its event bus and resources by injection through the view-holder component.
 */
package app.music.albumgrid

import android.content.res.Resources
import android.view.View
import app.databinding2.OptionsLayoutBinding
import app.ui.base.BaseViewHolder
import com.selnobex.tote.injection.component.ViewHolderComponent
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class AlbumDetailFragment(view: View) : BaseViewHolder<OptionsLayoutBinding>(view) {

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var resources: Resources

    init {
        bindView(view)
    }

    /**
     * AlbumGridAdapter reads resources during binding, so this injection must have happened by
     * then or the lateinit access throws.
     */
    override fun injectComponent(component: ViewHolderComponent) {
        component.injectAlbumDetailFragment(this)
    }
}
