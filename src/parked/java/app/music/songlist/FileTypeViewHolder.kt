package app.music.songlist

import android.content.res.Resources
import android.view.View
import androidx.core.content.ContextCompat
import app.databinding2.LayoutItemFileTypeBinding
import com.selnobex.pearl.R
import com.selnobex.tote.injection.component.ViewHolderComponent
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * View Holder for file type rows
 */
class FileTypeViewHolder(v: View) : BaseSongViewHolder<LayoutItemFileTypeBinding>(v) {
    /**
     * The injected fields are lateinit and must not be read before injectComponent runs.
     */
    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var resources: Resources

    init {
        // bindView must come first, because the binding is used on the next line.
        bindView(v)
        // The type icon is set once here and not on each bind.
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
}
