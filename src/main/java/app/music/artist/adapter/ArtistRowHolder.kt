/*
 * A view holder for artist rows that binds its view as soon as it is built; injectArtistRowHolder
 * fills its EventBus and Resources, and these must be set before a bind reads them.
 */
package app.music.artist.adapter

import android.content.res.Resources
import android.view.View
import app.databinding2.ArtistBinding
import app.ui.base.BaseViewHolder
import com.selnobex.tote.injection.component.ViewHolderComponent
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class ArtistRowHolder
    constructor(v: View) : BaseViewHolder<ArtistBinding>(v)
{
    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var resources: Resources

    override fun injectComponent(component: ViewHolderComponent) {
        component.injectArtistRowHolder(this)
    }

    init {
        bindView(v)
    }
}
