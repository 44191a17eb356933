/*
 * Shows a confirmation alert whose title, message, button labels and colors are packed into
 * arguments by newInstance, read back in onCreate and used by onCreateDialog to build the view.
 * The host context must implement ConfirmationDialogContract, captured in onAttach: the positive
 * button reports onConfirm with the stored file entry, type and extra int, and dismissal reports
 * onDismissed. From onCreate to onDestroy the fragment is registered on the injected EventBus, and
 * when flagged as related to the device it closes itself on certain device events. show commits
 * its own add transaction and logs an IllegalStateException instead of throwing it.
 */
package com.selnobex.tote.ui.customView

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.cache.FontCache
import app.databinding2.BaseTextDetailBinding
import app.injection.AppComponentHolder
import app.ext.getAttrColorId
import com.selnobex.pearl.R
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.utils.file.FileUtils
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * A generic dialog for showing an alert dialog with a title, message, primary and optional negative button.
 *
 *  @constructor Creates an empty dialog fragment
 */
class ConfirmationDialog : DialogFragment() {

    /**
     * Filled by injectConfirmationDialog in onCreate, just before register; onDestroy unregisters
     * this same instance.
     */
    @Inject
    lateinit var eventBus: EventBus

    /**
     * Null until onAttach runs, which is why every callback goes through a safe call.
     */
    private var listener: ConfirmationDialogContract? = null

    /**
     * Data binding of the dialog layout.
     */
    lateinit var binding: BaseTextDetailBinding

    /**
     * These fields are overwritten from the arguments in onCreate, so setting them before that has
     * no lasting effect.
     */
    var idType: Int? = null
    private var title: String? = null
    private var message: String? = null
    private var primaryAction: String? = null
    private var cancelAction: String? = null

    var fileEntry: FileUtils.FileEntry? = null
    var additionalInt: Int? = null

    var isRelatedToTote = false

    /**
     * A color resource id, resolved through getColor only when the dialog is shown.
     */
    var actionColor  = R.color.dialog_title_color_red

    /**
     * A color resource id; onCreate always replaces it with a non-null value, falling back to the
     * theme's primary text color.
     */
    var titleColor:Int? = null

    var showNegativeAction = true

    companion object Factory2 {

        /**
         * Values travel in a Bundle so a recreated fragment can read them again in onCreate;
         * isRelatedToTote defaults to whether the entry's source is SDK storage, and to false with
         * no entry.
         */
        fun newInstance(
            idType: Int,
            title: String,
            message: String,
            primaryAction: String? = null,
            cancelAction: String? = null,
            fileEntry: FileUtils.FileEntry? = null,
            additionalInt: Int? = null,
            isRelatedToTote: Boolean = fileEntry?.source?.isStorageSDK() ?: false,
            actionColor : Int = R.color.dialog_title_color_red,
            titleColor : Int? = null,
            showNegativeAction : Boolean = true
        ): ConfirmationDialog {
            val confirmationDialog = ConfirmationDialog()
            val args = Bundle()
            args.putInt("ID_TYPE", idType)
            args.putString("MESSAGE", message)
            args.putString("TITLE", title)
            args.putString("PRIMARY_ACTION", primaryAction)
            args.putString("CANCEL_ACTION", cancelAction)
            args.putParcelable("FILE_DATA", fileEntry)
            args.putBoolean("IS_RELATED_TO_TOTE", isRelatedToTote)
            // A null additionalInt is stored as -1, so onConfirm receives -1 when the caller gave
            // none.
            args.putInt("ADDITIONAL_INT", additionalInt ?: -1)
            args.putInt("ACTION_COLOR",actionColor)
            // The key is written only for a non-null color, so onCreate's theme-color fallback
            // applies otherwise.
            titleColor?.let {
                args.putInt("TITLE_COLOR",it)
            }
            args.putBoolean("SHOW_NEGATIVE_ACTION",showNegativeAction)
            confirmationDialog.arguments = args
            return confirmationDialog
        }
    }

    /**
     * Implemented by the host context to receive the results of the dialog.
     */
    interface ConfirmationDialogContract {
        /**
         * Called when the primary action is clicked.
         */
        fun onConfirm(fileEntry: FileUtils.FileEntry?, idType: Int, additionalInt: Int)

        /**
         * Called when dialog dismissed.
         */
        fun onDismissed()
    }

    /**
     * Inflates the layout into binding and builds the alert; the title and message go into the
     * layout's own views, not the dialog's title bar.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        binding = DataBindingUtil.inflate(
            LayoutInflater.from(
                context
            ), R.layout.dialog_delete_file, null,
            false
        )
        val alertDialogBuilder = AlertDialog.Builder(requireActivity(),
            R.style.AlertDialogStyle)
        alertDialogBuilder.setView(binding.root)
        alertDialogBuilder.setCustomTitle(null)
        alertDialogBuilder.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialogInterface: DialogInterface?) {
               listener?.onDismissed()
            }

        })
        alertDialogBuilder.setPositiveButton(primaryAction,
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    // idType is set in onCreate, so the 0 fallback is reached only if onCreate did
                    // not read arguments.
                    listener?.onConfirm(fileEntry, idType ?: 0, additionalInt ?: -1)
                    dialog.dismiss()
                }

            })
        // When false, no negative button is added and only the primary action remains.
        if(showNegativeAction ) {
            alertDialogBuilder.setNegativeButton(cancelAction, DismissClickListener)
        }
        val dialog = alertDialogBuilder.create()
        binding.setTitle(title)
        binding.titleView.setTextColor(ContextCompat.getColor(binding.root.context, titleColor ?: requireContext().getAttrColorId(android.R.attr.textColorPrimary) ))
        binding.setSubtitle(message)

        //Handle the color and typeface of the buttons in the dialog
        dialog.setOnShowListener(object : DialogInterface.OnShowListener {
            // Buttons are styled here, after the AlertDialog has created them.
            override fun onShow(dialogInterface: DialogInterface?) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.dialog_negative_color)
                )
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).typeface =
                    loadBoldTypeface(binding.root.context)
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                    binding.root.context.getColor(actionColor)
                )
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).typeface =
                    loadBoldTypeface(binding.root.context)
            }

        })

        return dialog
    }

    /**
     * Looks up the bold face by name through the shared FontCache.
     */
    private fun loadBoldTypeface(activity: Context): Typeface =
        FontCache.getInstance(activity).getTypeface("Roboto-Bold", activity)

    /**
     * Forwards every fragment dismissal, including back presses and the event-driven dismissals
     * below, to the host.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed()
    }

    /**
     * Dismisses the dialog when the negative button is clicked.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * The attaching context must implement the contract; a failed cast is rethrown with a message
     * naming that context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            listener = context as ConfirmationDialogContract
        } catch (e: ClassCastException) {
            throw ClassCastException("${this.context} must implement Interface ")
        }
    }

    /**
     * Order matters: style first, then injection, which must precede register, then arguments;
     * missing arguments end in a RuntimeException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog_Alert)
        AppComponentHolder.component?.injectConfirmationDialog(this)
        eventBus.register(this)
        arguments?.let { args ->
            idType = args.getInt("ID_TYPE", 0)
            title = args.getString("TITLE", "")
            message = args.getString("MESSAGE", "")
            // getString with a default also returns the default when the stored value is null, so
            // newInstance(primaryAction = null) yields the R.string.done label.
            primaryAction = args.getString("PRIMARY_ACTION", getString(R.string.done))
            cancelAction = args.getString("CANCEL_ACTION", getString(android.R.string.cancel))
            fileEntry  = args.getParcelable("FILE_DATA")
            isRelatedToTote = args.getBoolean("IS_RELATED_TO_TOTE", false)
            // No default is given, but newInstance always writes this key, -1 when unset.
            additionalInt = args.getInt("ADDITIONAL_INT")
            actionColor = args.getInt("ACTION_COLOR")
            titleColor  = args.getInt("TITLE_COLOR",requireContext().getAttrColorId(android.R.attr.textColorPrimary))
            // Defaults to false only when the key is absent; newInstance always writes it.
            showNegativeAction = args.getBoolean("SHOW_NEGATIVE_ACTION")

        } ?: run {
            throw RuntimeException("Confirmation dialog instance muct be created via newInstance method")
        }

    }


    /**
     * commit can throw IllegalStateException once the manager has saved its state; the error is
     * logged and the dialog is not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: IllegalStateException) {
            Timber.e(e)
        }
    }

    /**
     * Runs on the main thread and acts only for device-related dialogs: a disconnect always
     * dismisses, a disabled ConnectingState dismisses a showing dialog, and a connect event
     * dismisses it only when it reports disconnected devices; other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenForDeviceRelatedEvents(event: BaseApplication.DeviceEvent2) {
        if (!isRelatedToTote)
            return
        when (event) {
            is BaseApplication.DeviceEvent2.DeviceDisconnectedEvent -> {
                dialog?.dismiss()
            }

            is BaseApplication.DeviceEvent2.ConnectingState -> {
                if (!event.enabled) {
                    if (dialog?.isShowing == true) {
                        dialog?.dismiss()
                    }
                }
            }

            is BaseApplication.DeviceEvent2.DeviceConnectedEvent -> {
                // An empty device list leaves the dialog open.
                if (event.disconnectedDevices.isNotEmpty()) {
                    if (dialog?.isShowing == true) {
                        dialog?.dismiss()
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Unregisters before super so no event reaches the fragment after it is destroyed, pairing
     * with register in onCreate.
     */
    override fun onDestroy() {
        eventBus.unregister(this)
        super.onDestroy()
    }
}
