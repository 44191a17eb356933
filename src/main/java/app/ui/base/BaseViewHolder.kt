package app.ui.base

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.di.factories.ViewHolderModule
import app.injection.AppComponentHolder
import com.selnobex.tote.injection.component.ViewHolderComponent

/**
 * Base class that implements the Mvvm ViewHolder structure and injects
 * extending classes through a [ViewHolderComponent]
 */
abstract class BaseViewHolder<B : ViewDataBinding>(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Reading this before bindView succeeds throws UninitializedPropertyAccessException.
     */
    lateinit var binding: B
        protected set

    protected abstract fun injectComponent(viewHolderComponent: ViewHolderComponent)

    /**
     * Injects the view holder component created for the given view and binds the view
     */
    fun bindView(view: View) {
        // Fails when the application component has not been initialized
        AppComponentHolder.component?.createViewHolderComponent(ViewHolderModule(view))?.let {
            // Injection runs before the binding is taken, so subclasses are injected first.
            injectComponent(it)
            // The !! throws if no binding is returned for this view.
            binding = DataBindingUtil.bind<B>(view)!!
        }?: kotlin.run {
            // Also reached when the component factory returns null.
            throw IllegalStateException("App Component is not initialized")
        }
    }
}
