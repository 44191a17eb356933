/*
 * Shows a bottom sheet of actions for one storage file and passes the action the user picks back
 * to the host. newInstance packs the file, its source, two flags and the allowed operation names
 * into the arguments Bundle. onCreate injects dependencies, onCreateView inflates and labels the
 * rows, and onViewCreated reads the arguments back, sets the icon and which rows are visible, and
 * wires the click listeners. A tap goes to onOperationSelected, which wraps the file's child
 * source in a FileOperation, hands it to the Callbacks host captured in onAttach, then closes the
 * sheet. The source field is set in onViewCreated and read on each click, so clicks rely on that
 * earlier step.
 */
package com.selnobex.tote.ui.customView

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import app.storage.files.BusyFilesSet
import app.storage.files.FileOperation
import app.databinding2.ViewFileOperationsBottomSheetBinding
import app.injection.AppComponentHolder
import app.browse.FolderNavigator
import app.ui.openwith.BottomSheetDialog
import app.ext.ioToMainSingle
import app.ext.getLocalizedResources
import app.ext.getOfflineFile
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.OperationType

import io.reactivex.Single

import javax.inject.Inject

class FileOperationBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * The host activity implements this to receive chosen operations; onAttach keeps the host only
     * if the attaching context implements it.
     */
    interface Callbacks {
        fun onOperationRequested(operation: FileOperation, file: StorageSDKFile, source: StorageSDKFileSource)
    }

    @Inject lateinit var folderNavigator: FolderNavigator
    @Inject lateinit var busyFileSet: BusyFilesSet

    /**
     * Stays null when the host context does not implement Callbacks; a tap then only dismisses the
     * sheet.
     */
    private var callbacks: Callbacks? = null
    var binding: ViewFileOperationsBottomSheetBinding? = null

    /**
     * Set in onViewCreated from the arguments and asserted non-null with !! when a row is tapped.
     */
    private var source: StorageSDKFileSource? = null
    private var maintainSelection: Boolean = true

    companion object {
        private const val KEY_FILE = "KEY_FILE"
        private const val KEY_SOURCE = "KEY_SOURCE"
        private const val KEY_DISABLE_OPERATION = "KEY_DISABLE_OPERATION"
        private const val KEY_MAINTAIN_SELECTION = "KEY_MAINTAIN_SELECTION"
        private const val KEY_ALLOWED_OPERATIONS = "KEY_ALLOWED_OPERATIONS"

        /**
         * Operation types are stored by enum name and restored with valueOf in onViewCreated, so a
         * Bundle saved under an old constant name will no longer parse after that constant is
         * renamed.
         */
        fun newInstance(
                file: StorageSDKFile,
                it: StorageSDKFileSource,
                isOperationDisabled: Boolean,
                maintainSelection: Boolean,
                allowedOperations: Array<OperationType>
        ): FileOperationBottomSheetFragment {
            val args = Bundle().apply {
                putParcelable(KEY_FILE, file)
                putParcelable(KEY_SOURCE, it)
                putBoolean(KEY_DISABLE_OPERATION, isOperationDisabled)
                putBoolean(KEY_MAINTAIN_SELECTION, maintainSelection)
                // For example, [RENAME, DELETE] is stored as the strings "RENAME" and "DELETE".
                putStringArray(KEY_ALLOWED_OPERATIONS, allowedOperations.map { it.name }.toTypedArray())
            }
            // The arguments survive fragment recreation, unlike constructor parameters.
            return FileOperationBottomSheetFragment().apply { arguments = args }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, before the view exists, so folderNavigator is ready when
        // onViewCreated reads its mode. If the component is null, the lateinit fields stay unset,
        // and the first read of folderNavigator throws.
        AppComponentHolder.component?.injectFileOperationBottomSheet(this)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_file_operations_bottom_sheet, container, false)
        // Labels are resolved through getLocalizedResources rather than the layout, so they follow
        // the app's chosen locale. If there is no host, a label is set to null.
        binding?.textSavedToPhone?.text = context?.getLocalizedResources()?.getString(R.string.saved_to_phone)
        binding?.textOpenWith?.text = context?.getLocalizedResources()?.getString(R.string.action_openwith)
        binding?.textShare?.text = context?.getLocalizedResources()?.getString(R.string.action_share)
        binding?.textRename?.text = context?.getLocalizedResources()?.getString(R.string.action_rename)
        binding?.textMove?.text = context?.getLocalizedResources()?.getString(R.string.action_move)
        binding?.textCopy?.text = context?.getLocalizedResources()?.getString(R.string.action_copy)
        binding?.textDuplicate?.text = context?.getLocalizedResources()?.getString(R.string.action_duplicate)
        binding?.textSaveToPhone?.text = context?.getLocalizedResources()?.getString(R.string.save_to_phone)
        binding?.textDelete?.text = context?.getLocalizedResources()?.getString(R.string.action_delete)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no file or source argument this returns before the icon, visibility and click
        // listeners are set, so the sheet shows its labels with no working actions.
        val file = arguments?.getParcelable<StorageSDKFile>(KEY_FILE) ?: return
        val source = arguments?.getParcelable<StorageSDKFileSource>(KEY_SOURCE) ?: return
        // getBoolean returns false for a missing key, so an absent flag means operations are
        // enabled.
        val isOperationDisabled: Boolean = arguments?.getBoolean(KEY_DISABLE_OPERATION) ?: false
        val maintainSelection: Boolean = arguments?.getBoolean(KEY_MAINTAIN_SELECTION) ?: false
        val allowedOperations: Array<String> = arguments?.getStringArray(KEY_ALLOWED_OPERATIONS) ?: emptyArray()

        this.source = source
        this.maintainSelection = maintainSelection

        // Directories get a folder icon, and regular files get an icon chosen from their name. Any
        // other type falls back to a generic icon.
        when (file.type) {
            StorageSDKFile.FILE_TYPE.FT_DIRECTORY -> binding?.imageFileIcon?.setImageResource(R.drawable.ic_folder)
            StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE -> binding?.imageFileIcon?.setImageResource(FileExtensionUtils.getFileIconResId(file.name))
            else -> binding?.imageFileIcon?.setImageResource(R.drawable.ic_announcement_black_24dp)
        }
        // Saving to the phone is not offered in selection modes 0 and 3
        binding?.layoutSaveToPhone?.visibility = when (folderNavigator.mode) {
            3, 0 -> View.GONE
            else -> View.VISIBLE
        }

        // Directories cannot be opened with another app or shared, so both rows are hidden for
        // them.
        binding?.layoutOpenWith?.visibility = when (file.type) {
            StorageSDKFile.FILE_TYPE.FT_DIRECTORY -> View.GONE
            else -> View.VISIBLE
        }
        binding?.layoutShare?.visibility = when (file.type) {
            StorageSDKFile.FILE_TYPE.FT_DIRECTORY -> View.GONE
            else -> View.VISIBLE
        }
        binding?.textFileName?.text = file.name
        // Each listener records the given telemetry event name and then routes to
        // onOperationSelected with its own OperationType. The info image has no text label.
        binding?.imageInfo?.setOnTelemetryClickListener("bottom_sheet_fragment_info_menu_clicked") { onOperationSelected(OperationType.INFO, file) }
        binding?.layoutRename?.setOnTelemetryClickListener("bottom_sheet_fragment_rename_menu_clicked") { onOperationSelected(OperationType.RENAME, file) }
        binding?.layoutShare?.setOnTelemetryClickListener("bottom_sheet_fragment_share_menu_clicked") { onOperationSelected(OperationType.SHARE, file) }
        binding?.layoutMove?.setOnTelemetryClickListener("bottom_sheet_fragment_move_menu_clicked") { onOperationSelected(OperationType.MOVE, file) }
        binding?.layoutCopy?.setOnTelemetryClickListener("bottom_sheet_fragment_copy_menu_clicked") { onOperationSelected(OperationType.COPY, file) }
        binding?.layoutDelete?.setOnTelemetryClickListener("bottom_sheet_fragment_delete_menu_clicked") { onOperationSelected(OperationType.DELETE, file) }
        binding?.layoutSaveToPhone?.setOnTelemetryClickListener("bottom_sheet_fragment_save_to_phone_menu_clicked") { onOperationSelected(OperationType.SAVE_TO, file) }
        binding?.layoutOpenWith?.setOnTelemetryClickListener("bottom_sheet_fragment_open_with_menu_clicked") { onOperationSelected(OperationType.OPEN_WITH, file) }
        binding?.layoutDuplicate?.setOnTelemetryClickListener("bottom_sheet_fragment_duplicate_menu_clicked") { onOperationSelected(OperationType.DUPLICATE, file) }
        // Hidden up front so the label stays hidden until the offline check below reports back,
        // and stays hidden if that check fails.
        binding?.textSavedToPhone?.visibility = View.GONE
        // getOfflineFile runs right away on the calling thread. The Single only carries the result
        // it already knows through ioToMainSingle, so the view is updated on the main thread.
        source.children(file.name).apply {
            (if (getOfflineFile() != null) {
                Single.just(View.VISIBLE)
            } else {
                Single.just(View.GONE)
            }).ioToMainSingle().subscribe({
                binding?.textSavedToPhone?.visibility = it
            }, {
                binding?.textSavedToPhone?.visibility = View.GONE
            })
        }

        // When operations are disabled, the editing rows and the save row are hidden first, and
        // then only those named in allowedOperations are shown again. For example, if the allowed
        // list is [COPY], copy is the only one of those six rows that reappears. Open-with and
        // share keep the visibility set above unless SHARE is listed.
        if (isOperationDisabled) {
            binding?.layoutRename?.visibility = View.GONE
            binding?.layoutMove?.visibility = View.GONE
            binding?.layoutCopy?.visibility = View.GONE
            binding?.layoutDelete?.visibility = View.GONE
            binding?.layoutDuplicate?.visibility = View.GONE
            binding?.layoutSaveToPhone?.visibility = View.GONE

            // Listing SAVE_TO re-shows that row even in selection modes 0 and 3, because
            // this pass runs after the mode check. Listing SHARE for a directory likewise re-shows
            // share.
            allowedOperations.map { OperationType.valueOf(it) }.forEach {
                // valueOf throws IllegalArgumentException for a stored name that matches no
                // OperationType. INFO and OPEN_WITH fall into the else branch and change nothing.
                when (it) {
                    OperationType.RENAME -> binding?.layoutRename?.visibility = View.VISIBLE
                    OperationType.MOVE -> binding?.layoutMove?.visibility = View.VISIBLE
                    OperationType.COPY -> binding?.layoutCopy?.visibility = View.VISIBLE
                    OperationType.SHARE -> binding?.layoutShare?.visibility = View.VISIBLE
                    OperationType.SAVE_TO -> binding?.layoutSaveToPhone?.visibility = View.VISIBLE
                    OperationType.DELETE -> binding?.layoutDelete?.visibility = View.VISIBLE
                    OperationType.DUPLICATE -> binding?.layoutDuplicate?.visibility = View.VISIBLE
                    else -> Unit
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host is ignored, which leaves callbacks null.
        if (context is Callbacks) {
            callbacks = context
        }
    }

    private fun onOperationSelected(operation: OperationType, file: StorageSDKFile) {
        // Resolves the tapped file as a child of the stored source by its name. The FileOperation
        // gets an empty list if there is no source.
        val sourceFileSource = source?.children(file.name)
        val convert = when (sourceFileSource) {
            null -> emptyList()
            else -> listOf(sourceFileSource)
        }
        val fileOperation = FileOperation(operation, convert)
        // The !! holds for clicks, because listeners are attached only after onViewCreated has
        // assigned source.
        callbacks?.onOperationRequested(fileOperation, file, source!!)
        // Dismissing after the callback means the host receives the request before the sheet
        // closes.
        dismiss()
    }
}
