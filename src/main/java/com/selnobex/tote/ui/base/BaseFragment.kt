/*
 * Hosts a data-bound screen whose view model is injected when the fragment attaches and then
 * follows the fragment lifecycle. onAttach injects and picks up the host's listener. onCreateView
 * inflates the layout and hands the view model to it. onViewCreated attaches the fragment as the
 * view. Start, resume and view destruction are then forwarded to the view model in that order.
 */
package com.selnobex.tote.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.cache.PrefsUtils
import app.injection.AppComponentHolder
import app.ui.base.BaseViewModel
import androidx.fragment.app.Fragment
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.events.ButtonClickEvent
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.utils.file.OperationType
import javax.inject.Inject

abstract class BaseFragment<B : ViewDataBinding, V : MvvmView, VM : BaseViewModel<V>> :
    Fragment(), MvvmView, BackHandlerFragment {
    /**
     * Null until onCreateView runs, and nothing shown here sets it back to null.
     */
    var binding: B? = null
        private set

    @Inject
    lateinit var viewModel: VM

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var prefsUtils: PrefsUtils

    /**
     * Lets callers check whether injection in onAttach has run before touching viewModel, which
     * would otherwise throw UninitializedPropertyAccessException.
     */
    fun isViewModelInitialized(): Boolean = this::viewModel.isInitialized

    /**
     * Set only when the hosting context implements the interface, so every use must allow null.
     */
    protected var commonInteractionListener: CommonInteractionListener? = null

    protected abstract fun getLayoutId(): Int

    protected abstract fun injectDependencies(appComponent: FragmentComponent)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // 33 is the binding variable id the layouts use for the view model
        binding?.setVariable(33, viewModel)
        return binding?.root
    }


    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast is unchecked because V is erased, so a subclass that does not implement V fails
        // only later, when the view model calls a V method.
        viewModel.attachView(this as V)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach and so before onCreateView, which reads viewModel.
        injectDependencies(AppComponentHolder.accessor.createFragmentComponent(this))
        super.onAttach(context)
        if (context is CommonInteractionListener) {
            commonInteractionListener = context
        }
    }

    override fun onDetach() {
        commonInteractionListener?.onFragmentDetached(this)
        super.onDetach()
    }

    override fun handleBackPress(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onDestroyView() {
        // The view model is paused when the view is destroyed, and onAfterPause runs only after
        // the base class has torn the view down.
        viewModel.onPause()
        super.onDestroyView()
        onAfterPause()
    }

    override fun onStop() {
        super.onStop()
    }

    protected open fun onAfterPause() {
        // Do nothing by default
    }

    fun trackWidgetClick(widgetName: String) {
        analyticsManager.postClickInformation(ButtonClickEvent(widgetName))
    }

    interface CommonInteractionListener {
        fun canNavigateBack(): Boolean
        fun showMessage(message: String?, pluralResId: Int, isError: Boolean)
        fun onTitleChanged(title: String?)
        fun onLoadingChanged(isLoading: Boolean)
        fun onFileOperationRequested(
            file: StorageSDKFile, fileSource: StorageSDKFileSource, showProgress: Boolean,
            sourceNeedUnmount: Boolean, operations: Array<OperationType>
        )

        fun onFragmentDetached(baseFragment: BackHandlerFragment?)

        fun updateToolbar(title: String?, navigationIconRes: Int, showBack: Boolean)

        fun onHomeSelected(fromDrawer: Boolean)

        fun isSelectionModeActive(): Boolean

        fun isPlayerOrDetailVisible(): Boolean
    }

}
