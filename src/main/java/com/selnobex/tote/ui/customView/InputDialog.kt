/*
 * All settings travel in the fragment's arguments: newInstance sets them and onCreateDialog reads
 * them back, so a dialog the system recreates shows the same text. onCreateDialog inflates the
 * binding and builds the AlertDialog. Once the dialog is shown, it styles the buttons and wires
 * the text watcher, the editor action listener and the positive button to done. done either
 * rejects a bad name with an error on the input layout or hands the name to eventListener, which
 * decides whether to dismiss; onDismiss then reports whether a name was confirmed.
 */
package com.selnobex.tote.ui.customView

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.cache.FontCache
import app.databinding2.InputDialogBinding
import app.ext.containsAnyChar
import app.ui.openwith.InputEditorActionListener
import app.ui.openwith.InputNameTextWatcher
import com.selnobex.pearl.R
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.FileUtils

/**
 * A dialog asking for one line of text, such as a new file or folder name. The typed name is
 * checked against the characters a name may not hold, and the positive button is enabled only for
 * a valid, non-blank name.
 */
class InputDialog : DialogFragment() {

    /**
     * Receives the confirmed text and the dismissal of the dialog.
     */
    interface DialogEventListener {
        /**
         * Called when the positive action is taken with a valid name. [txtView] is the input
         * layout, where an error can be shown; [id] is the tag the dialog was created with.
         */
        fun onInputConfirmed(dialog: DialogInterface, userInput: String, txtView: View?, fileEntry: FileUtils.FileEntry?, id: String)

        /**
         * Called when the dialog is closed.
         */
        fun onDismissed(isConfirmed: Boolean, fileEntry: FileUtils.FileEntry?)
    }

    /**
     * Set in onCreateDialog; since it is lateinit, reading it any earlier throws.
     */
    lateinit var binding: InputDialogBinding

    /**
     * Not kept in the arguments, so it is null after the system recreates the dialog, until it is
     * set again.
     */
    var eventListener: DialogEventListener? = null

    private var record: FileUtils.FileEntry? = null
    private var tagName: String = ""
    /**
     * Set only by done, and read by onDismiss to tell a confirmed close from a cancel.
     */
    private var isConfirmed = false

    /**
     * Characters a name may not hold; names on the drive's volumes follow the FAT rules.
     */
    private var invalidCharacters: Array<Char> = arrayOf('/')

    /**
     * Public, like disablePositiveButton, so code holding this dialog can switch the button as the
     * name changes.
     */
    val enablePositiveButton: (AlertDialog) -> Unit = { alertDialog ->
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = true
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(alertDialog.context, R.color.turtle_green))
    }

    val disablePositiveButton: (AlertDialog) -> Unit = { alertDialog ->
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(alertDialog.context, R.color.dialog_negative_color))
    }

    /**
     * Run by the listener before it handles a confirmed name: the keyboard is put away.
     */
    val dialogCallback: (AlertDialog) -> Unit = {
        UiUtils.hideKeyboard(binding.editTextInput)
    }

    companion object {
        /**
         * Every value goes into the arguments under fixed keys that onCreateDialog reads back; a
         * null hint, text or record is stored as null.
         */
        fun newInstance(
            title: String,
            hint: String? = null,
            initialText: String? = null,
            selectionEndPos: Int = 0,
            actionText: String,
            cancelText: String? = null,
            record: FileUtils.FileEntry? = null,
            tag: String,
            onExternalVolume: Boolean = false
        ): InputDialog {
            val dialog = InputDialog()
            val args = Bundle()
            args.putString("TITLE", title)
            args.putString("HINT", hint)
            args.putString("INITIAL_TEXT", initialText)
            args.putInt("SELECTION_END", selectionEndPos)
            args.putString("ACTION_TEXT", actionText)
            args.putString("CANCEL_TEXT", cancelText)
            args.putParcelable("FILE_DATA", record)
            args.putString("TAG", tag)
            args.putBoolean("ON_EXTERNAL_VOLUME", onExternalVolume)
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        record = args.getParcelable("FILE_DATA")
        tagName = args.getString("TAG", "")
        // The widened set replaces the default, which refuses only '/'; an absent flag reads as
        // false and keeps that default.
        if (args.getBoolean("ON_EXTERNAL_VOLUME")) {
            invalidCharacters = arrayOf('/', '\\', ':', '*', '?', '"', '<', '>', '|')
        }

        // Inflated with no parent, because the AlertDialog takes the root view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), R.layout.dialog_rename_file, null, false)
        binding.setText(args.getString("TITLE"))
        binding.setHint(args.getString("HINT"))
        binding.executePendingBindings()
        // Example: 'photo.jpg' with SELECTION_END 5 selects 'photo'; 50 is cut to 9 and selects
        // the whole name.
        val initialText = args.getString("INITIAL_TEXT") ?: ""
        binding.editTextInput.setText(initialText)
        // The selection ends at the given position, cut to the text's length.
        binding.editTextInput.setSelection(0, minOf(args.getInt("SELECTION_END"), initialText.length))

        val alertDialog = AlertDialog.Builder(requireActivity(), R.style.AlertDialogStyle)
            .setView(binding.root)
            .setPositiveButton(args.getString("ACTION_TEXT"), null)
            .setNegativeButton(args.getString("CANCEL_TEXT") ?: getString(android.R.string.cancel)) { dialog, _ -> dialog.dismiss() }
            .create()

        // The buttons exist only once the dialog is shown, so their styling and listeners wait for
        // this callback.
        alertDialog.setOnShowListener {
            val context = binding.root.context
            val bold = FontCache.getInstance(context).getTypeface("Roboto-Bold", context)
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.dialog_negative_color))
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).typeface = bold
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).typeface = bold
            // An empty or blank initial text starts with the button disabled.
            if (initialText.isBlank()) disablePositiveButton(alertDialog) else enablePositiveButton(alertDialog)
            binding.editTextInput.addTextChangedListener(InputNameTextWatcher(this, invalidCharacters, alertDialog))
            binding.editTextInput.setOnEditorActionListener(InputEditorActionListener(this))
            // Set here rather than on the builder, so an invalid name keeps the dialog open.
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { done(binding.editTextInput) }
        }
        return alertDialog
    }

    /**
     * True when [name] holds any of [characters].
     */
    fun validate(name: String, characters: Array<Char>): Boolean = name.trim().containsAnyChar(characters)

    /**
     * Submits the typed name, trimmed, unless it holds a character a name may not hold.
     */
    fun done(view: View) {
        // Trimmed, so '  notes ' is submitted as 'notes' and surrounding spaces never count
        // against the name.
        val name = binding.editTextInput.text.toString().trim()
        // validate returns true for a refused name; the dialog then stays open with the error
        // shown.
        if (validate(name, invalidCharacters)) {
            binding.textInputLayout.error = getString(R.string.message_invalid_name)
            return
        }
        // With no dialog, as when none is shown, nothing is confirmed.
        val currentDialog = dialog ?: return
        // Set before the listener runs and never cleared; the dialog is not dismissed here, and
        // the listener receives it to do that.
        isConfirmed = true
        eventListener?.onInputConfirmed(currentDialog, name, binding.textInputLayout, record, tagName)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Told on every close, so the listener learns whether a name was confirmed or the dialog
        // was cancelled.
        eventListener?.onDismissed(isConfirmed, record)
    }
}
