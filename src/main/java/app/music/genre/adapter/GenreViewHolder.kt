/*
 * Holder for one genre row. It binds its view as it is built and gets Resources and an EventBus
 * through the ViewHolderComponent's injectGenreViewHolder.
 */
package app.music.genre.adapter

import android.content.res.Resources
import android.view.View
import app.databinding2.GenreTypeItemBinding
import app.ui.base.BaseViewHolder
import com.selnobex.tote.injection.component.ViewHolderComponent
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class GenreViewHolder (v: View) : BaseViewHolder<GenreTypeItemBinding>(v) {

  /**
   * Filled by component.injectGenreViewHolder; reading them before that throws
   * UninitializedPropertyAccessException.
   */
  @Inject lateinit var resources: Resources
  @Inject lateinit var eventBus: EventBus

  init {
    // Called from init, so it runs once for each holder, when the adapter creates it.
    bindView(v)
  }

  override fun injectComponent(component: ViewHolderComponent) {
    component.injectGenreViewHolder(this)
  }

}
