package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import javax.inject.Inject
import androidx.fragment.app.DialogFragment
import app.firmware.ui.FirmwareUpdateDialog
import app.injection.AppComponentHolder
import com.selnobex.pearl.R
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.ui.base.MvvmView

/**
 *Base class that implements the Mvvm Fragment structure and injects
 *extending classes through a [FragmentComponent]
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseMvvmFragment<B : ViewDataBinding, V : MvvmView, VM : BaseViewModel<V>> :
    DialogFragment(),
    MvvmView {

    protected var binding: B? = null

    private var detachedOnPause = false

    @Inject
    lateinit var viewModel: VM

    /**
     *Injects the dependencies of this fragment
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any subclass that is not a FirmwareUpdateDialog fails this cast with ClassCastException.
        AppComponentHolder.accessor.createFragmentComponent(this).injectFirmwareUpdateDialog(this as FirmwareUpdateDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is fixed, whatever B is. viewModel is lateinit and set only by the injection
        // above, so reading it earlier throws.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_firmware_update, container, false)
        // 33 is the binding variable id that receives the view model
        binding?.setVariable(33, viewModel)
        // This is null if no binding was created.
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This unchecked cast requires the subclass itself to implement V.
        viewModel.attachView(this as V)
        detachedOnPause = false
    }

    override fun onResume() {
        super.onResume()
        // Attaches the view again when onPause cleared it and the view was kept.
        if (detachedOnPause) {
            detachedOnPause = false
            viewModel.attachView(this as V)
        }
    }



    override fun onPause() {
        // Clears the view model's view and subscriptions before the superclass call.
        viewModel.onPause()
        detachedOnPause = true
        super.onPause()
    }

}
