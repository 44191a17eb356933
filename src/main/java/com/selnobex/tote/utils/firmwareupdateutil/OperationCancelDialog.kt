/*
 * Shows a two-button alert dialog whose title, message and button labels come from the fragment
 * arguments, and reports the user's choice through a CancelDialogContract set by the caller.
 * onCreate copies the arguments into fields. onCreateDialog then builds an AlertDialog around an
 * inflated binding, wiring each button to a ClickListener that calls back into contract. Button
 * styling is applied once the dialog is shown, and the fragment's onDismiss also forwards to the
 * contract.
 */
package com.selnobex.tote.utils.firmwareupdateutil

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
import app.cache.FontCache
import app.databinding2.BaseTextDetailBinding
import app.injection.AppComponentHolder
import com.selnobex.pearl.R

class OperationCancelDialog : DialogFragment() {

    interface CancelDialogContract{
        fun onConfirm()
        fun onCancel()
        fun onDismissed()
    }


    /**
     * These defaults hold only until onCreate copies values from the arguments bundle.
     */
    private var title = ""
    private var message = ""
    private var positive = ""
    private var negative = ""

    /**
     * Assigned in onCreateDialog and read later by the show listener for its context, so it must
     * not be used before the dialog is created.
     */
    lateinit var binding: BaseTextDetailBinding

    /**
     * Read by ClickListener on every click and on dismissal; while null, clicks only dismiss the
     * dialog.
     */
    var contract: CancelDialogContract? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog_Alert)
        // Injection is skipped when the holder has no component.
        AppComponentHolder.component?.injectOperationCancelDialog(this)
        // A missing or null key falls back: title and message to empty, the positive label to
        // R.string.done, the negative label to the platform cancel string. With no arguments
        // bundle at all, creation throws.
        arguments?.let {
            title = it.getString(TITLE_KEY, "")
            message = it.getString(MESSAGE_KEY, "")
            positive = it.getString(POSITIVE_KEY, getString(R.string.done))
            negative = it.getString(NEGATIVE_KEY, getString(android.R.string.cancel))
        }?: run {
            throw RuntimeException("Confirmation dialog instance muct be created via newInstance method")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(requireActivity())
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_delete_file, null, false)
        val alertBuilder = AlertDialog.Builder(requireContext(), R.style.AlertDialogStyle)
        alertBuilder.setView(binding.root)
        // The title is shown through the inflated layout instead of the AlertDialog's own title
        // area.
        alertBuilder.setCustomTitle(null)
        alertBuilder.setPositiveButton(positive, ClickListener(ClickListener.POS,this))
        alertBuilder.setNegativeButton(negative, ClickListener(ClickListener.NEG,this))
        alertBuilder.setOnDismissListener { contract?.onDismissed() }
        val dialog = alertBuilder.create()
        binding.apply {
            setTitle(this@OperationCancelDialog.title)
            setSubtitle(this@OperationCancelDialog.message)
        }
        // Button views are only reachable after the dialog is shown, so their colour and bold font
        // are applied here.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(
                binding.root.context, R.color.dialog_negative_color))
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(
                getBoldTypeface(
                    binding.root.context
                )
            )
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                binding.root.context.getColor(R.color.turtle_green)
            )
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(
                getBoldTypeface(
                    binding.root.context
                )
            )
        }
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs the base class handling first, then notifies contract.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        contract?.onDismissed()
    }

    /**
     * Loads the bold font by name through FontCache.
     */
    private fun getBoldTypeface(context: Context) : Typeface{
        return FontCache.getInstance(context).getTypeface(
            "Roboto-Bold", context)
    }

    /**
     * Keys read in onCreate; callers must put their values into the arguments bundle under these
     * names.
     */
    companion object {
        const val TITLE_KEY = "TITLE"
        const val MESSAGE_KEY = "MESSAGE"
        const val POSITIVE_KEY = "PRIMARY_ACTION"
        const val NEGATIVE_KEY = "CANCEL_ACTION"
    }
}
