/*
 * Shows a share-target picker for one or more files, preparing the files first when only file
 * sources are given. onViewCreated reads the URI and file lists from the arguments. It either
 * builds targets at once through onFilesShared or hands the files to ShareDialogUtil, which
 * reports progress, errors and completion back through the ShareDialogUtilListener methods. The
 * lifecycle order matters: onCreate injects dependencies, onCreateView inflates the binding,
 * onViewCreated creates shareDialogUtil, and onDismiss disposes it and settles the injected
 * FileSelection.
 */
package app.share.dialog

import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import app.cache.PrefsUtils
import app.databinding2.ShareDialogBinding
import app.ext.isNullOrEmpty
import app.injection.AppComponentHolder
import app.rateapp.RateAppInteractor
import app.filebrowser.adapter.ShareTargetAdapter
import app.storage.files.FileSelection

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener
import com.selnobex.tote.ui.sharedialog.ShareDialogUtilListener
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.FileUtils

import javax.inject.Inject

import timber.log.Timber

/**
 * Dialog that fills the whole window with a transparent background, so the visible card is
 * shareContainer inset by dp margins chosen for the current orientation.
 */
class ShareDialogFragment : DialogFragment(), ShareDialogUtilListener {
    /**
     * Margins in dp; the initial values are the portrait pair, and they are swapped for landscape
     * in onResume and onConfigurationChanged.
     */
    private var verticalMargin: Float = 100f
    private var horizontalMargin: Float = 40f
    /**
     * Chooses in onDismiss between fileClipBoard.finishOperation() (true) and
     * fileClipBoard.reset() (false).
     */
    private var clearOnDismiss: Boolean = true

    @Inject
    lateinit var prefsUtils: PrefsUtils

    @Inject
    lateinit var fileClipBoard: FileSelection

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var rateAppInteractor: RateAppInteractor

    private lateinit var binding: ShareDialogBinding
    private lateinit var shareDialogUtil: ShareDialogUtil

    /**
     * Orientation is inferred by comparing the display's pixel width and height, not from
     * Configuration, so a square display counts as portrait.
     */
    override fun onResume() {
        super.onResume()
        val deviceWidth = binding.root.resources.displayMetrics.widthPixels
        val deviceHeight = binding.root.resources.displayMetrics.heightPixels

        if (deviceWidth > deviceHeight) {
            // LandScape Mode
            horizontalMargin = 100f
            verticalMargin = 40f
        } else {
            // Portrait Mode
            horizontalMargin = 40f
            verticalMargin = 100f
        }

        // The cast assumes shareContainer sits inside a FrameLayout in the layout; each dp value
        // is converted to pixels before setting left, top, right and bottom.
        val layoutParams = binding.shareContainer.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(UiUtils.dpToPx(horizontalMargin, resources), UiUtils.dpToPx(verticalMargin, resources),
                UiUtils.dpToPx(horizontalMargin, resources), UiUtils.dpToPx(verticalMargin, resources))
        binding.shareContainer.layoutParams = layoutParams
    }

    override fun onStart() {
        super.onStart()
        // The window is widened to MATCH_PARENT here because the dialog window only exists once
        // the dialog has started; the transparent background lets the margins show through.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Starts in the loading state (progress and messages visible, list hidden); onFilesShared
     * reverses this once targets are found.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before any new preparation starts, so it cannot remove files produced for this
        // share.
        FileUtils.clearDownloadedFiles(requireContext())

        binding.rvShareList.visibility = View.GONE
        binding.textMessage.visibility = View.VISIBLE
        binding.textSubMessage.visibility = View.VISIBLE
        binding.progressShare.visibility = View.VISIBLE
        binding.rvShareList.layoutManager = LinearLayoutManager(activity)
        binding.rvShareList.setHasFixedSize(true)
        binding.textCancel.setOnTelemetryClickListener("share_dialog_cancel_button_clicked", CancelClickListener(this@ShareDialogFragment))

        // These keys must match the ones written by newInstance.
        val fileUriList = arguments?.getParcelableArrayList<Uri>("KEY_SHARE_URI_LIST")
        val fileList = arguments?.getParcelableArrayList<StorageSDKFileSource>("SHARE_FILE_LIST")

        fileList?.let {
            // A list of 0 or 1 entries gets the singular label and anything larger gets the
            // plural; both text views start with the same string until onShareProgress replaces
            // the sub message.
            binding.textMessage.text = if (it.size <= 1) getString(R.string.label_prepare_file) else getString(R.string.label_prepare_files)
            binding.textSubMessage.text = if (it.size <= 1) getString(R.string.label_prepare_file) else getString(R.string.label_prepare_files)
        }

        shareDialogUtil = ShareDialogUtil()
        shareDialogUtil.setListener(this)

        // A URI list present means files are already prepared, so targets are shown right away;
        // only the file list means they must first be prepared by ShareDialogUtil, which later
        // calls back into onFilesShared.
        when {
            // The non-null assertion relies on the preceding non-empty check; a missing file list
            // is passed on as an empty list.
            fileUriList.isNullOrEmpty().not() -> {
                onFilesShared(fileUriList!!, fileList ?: arrayListOf())
            }
            fileList.isNullOrEmpty().not() -> {
                // Only the first entry's isJavaIO() decides which preparation path handles the
                // whole list.
                val file = fileList!!.get(0)
                if (file.isJavaIO()) {
                    shareDialogUtil.shareJavaIOFiles(fileList, requireContext())
                } else {
                    shareDialogUtil.shareFiles(fileList)
                }
            }
            else -> {
                // With neither list usable, the dialog closes and a share-failed toast is shown.
                dismiss()
                onShareError(R.string.share_failed)
            }
        }
    }

    companion object {
        /**
         * Both lists default to empty, so a caller passing neither ends up in the error branch of
         * onViewCreated.
         */
        fun newInstance(uriList: ArrayList<Uri> = arrayListOf(), fileList: ArrayList<StorageSDKFileSource> = arrayListOf()): ShareDialogFragment {
            return ShareDialogFragment().apply {
                val bundle = Bundle()
                bundle.putParcelableArrayList("KEY_SHARE_URI_LIST", uriList)
                bundle.putParcelableArrayList("SHARE_FILE_LIST", fileList)
                arguments = bundle
            }
        }
    }

    override fun getShareContext(): Context = requireContext()

    /**
     * Shows a separate confirmation dialog only when the fragment is attached to an activity; the
     * share dialog itself stays open.
     */
    override fun showInsufficientStorageDialog() {
        activity?.let {
            UiUtils.showActionDialogWithDefaults(it, resources.getString(R.string.insufficient_storage),
                    message = resources.getString(R.string.not_enough_memeory),
                    positiveButtonTitle = resources.getString(android.R.string.ok),
                    positiveButtonColor = R.color.turtle_green,
                    listener = closeDialogListener())
        }
    }

    /**
     * Dismisses only the dialog it confirms, which is the insufficient-storage dialog.
     */
    class closeDialogListener : UiUtils.ConfirmDialogListener {
        override fun onConfirm(dialog: DialogInterface) {
            dialog.dismiss()
        }
    }

    /**
     * Progress may be reported off the main thread, so the text update is posted with
     * runOnUiThread, and only while the activity is not finishing.
     */
    override fun onShareProgress(file: StorageSDKFile, fileCopiedCount: Long, totalFileSize: Long) {
        activity?.let {
            if (it.isFinishing.not()) {
                it.runOnUiThread {
                    try {
                        val sb = SpannableStringBuilder()
                        sb.append(getString(R.string.label_prepareing).plus(" "))
                        val span = SpannableString(file.name)
                        span.setSpan(ForegroundColorSpan(Color.parseColor("#6dbe49")), 0, span.length, 0)
                        sb.append(span)

                        // Percentage uses integer division and is capped at 100, for example 512
                        // of 2048 bytes gives 25, while 3000 of 2048 would give 146 and is shown
                        // as 100.
                        sb.append(" ( ".plus(if (fileCopiedCount * 100 / totalFileSize <= 100) (fileCopiedCount * 100) / totalFileSize else 100).plus("% )"))

                        binding.textSubMessage.setText(sb, TextView.BufferType.SPANNABLE)
                    } catch (ex: Exception) {

                    }
                }
            }
        }
    }

    /**
     * Builds one generic send intent to query matching activities, then one explicit intent per
     * matching activity; names, icons and sharableIntents stay index-aligned for the adapter.
     */
    override fun onFilesShared(selectedFileUriList: ArrayList<Uri>, shareFileList: ArrayList<StorageSDKFileSource>) {
        val shareIntent = Intent()
        var appName: CharSequence
        val names = arrayListOf<String>()
        val icons = arrayListOf<Drawable>()
        val sharableIntents = arrayListOf<Intent>()

        if (selectedFileUriList.size == 1) {
            val uri = selectedFileUriList[0]
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val mimeType = FileExtensionUtils.getMimeType(uri.toString())
            if (mimeType != null) {
                shareIntent.type = mimeType
            } else {
                shareIntent.type = "*/*"
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        } else if (selectedFileUriList.size > 1) {
            shareIntent.action = Intent.ACTION_SEND_MULTIPLE
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.type = "*/*"
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, selectedFileUriList)
        }

        val packageManager =  activity?.packageManager
        packageManager?.let {
            // MATCH_DEFAULT_ONLY limits results to activities that accept the default category,
            // the same set an implicit startActivity could reach.
            val resInfos = it.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)
            resInfos?.let { it1 ->
                if (it1.isEmpty().not()) {
                    for (resInfo in resInfos) {
                        val packageName = resInfo.activityInfo.packageName
                        // Activities from this app's own package are left out of the target list.
                        if (packageName != activity?.packageName) {
                            icons.add(resInfo.loadIcon(it))
                            appName = resInfo.loadLabel(it)
                            names.add(appName.toString())

                            val shareIntentNew: Intent = Intent()
                            val className = resInfo.activityInfo.name
                            // Each target intent names the exact component and package, and copies
                            // the type and read-URI grant so the chosen app can open the content.
                            shareIntentNew.component = ComponentName(packageName, className)
                            if (selectedFileUriList.size > 1) {
                                shareIntentNew.action = Intent.ACTION_SEND_MULTIPLE
                                shareIntentNew.putParcelableArrayListExtra(Intent.EXTRA_STREAM, selectedFileUriList)
                            } else {
                                shareIntentNew.action = Intent.ACTION_SEND
                                shareIntentNew.putExtra(Intent.EXTRA_STREAM, selectedFileUriList[0])
                            }
                            shareIntentNew.type = shareIntent.type
                            shareIntentNew.setPackage(packageName)
                            shareIntentNew.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            sharableIntents.add(shareIntentNew)
                        } else {
                            Timber.d("Toolkit app is skipped")
                        }
                    }

                    // If every resolved activity belonged to this app, the result is handled like
                    // an empty query: error toast, finishOperation, dismiss.
                    if (sharableIntents.isEmpty()) {
                        onShareError(R.string.message_cant_open_this_file)
                        fileClipBoard.finishOperation()
                        dismiss()
                    } else {
                        // Switches from the loading state to the target list.
                        binding.rvShareList.visibility = View.VISIBLE
                        binding.progressShare.visibility = View.GONE
                        binding.textMessage.visibility = View.GONE
                        binding.textSubMessage.visibility = View.GONE
                        // get source
                        val source: String
                        // The analytics source comes from the first file source when one exists;
                        // otherwise it is derived from the first URI, by a fixed content-URI
                        // prefix or an http scheme, with the remaining case labelled as SD card.
                        if (shareFileList.isNullOrEmpty().not()) {
                            source = if (shareFileList[0].isJavaIO()) {
                                "Phone"
                            } else {
                                if (shareFileList[0].isStorageSDK()) "Tote" else "Sd card"
                            }
                        } else {
                            source = if (selectedFileUriList[0].toString().startsWith("content://files.example/external_files/emulated/0", ignoreCase = true)) {
                                "Phone"
                            } else {
                                if (selectedFileUriList[0].scheme == "http") "Tote" else "Sd card"
                            }
                        }

                        val shareTargetAdapter = ShareTargetAdapter(sharableIntents, names, icons, prefsUtils, fileClipBoard, analyticsManager, source, getString(R.string.save_to), rateAppInteractor)
                        // The adapter receives the hosting dialog.
                        shareTargetAdapter.dialog = dialog
                        binding.rvShareList.adapter = shareTargetAdapter
                    }
                } else {
                    onShareError(R.string.message_cant_open_this_file)
                    fileClipBoard.finishOperation()
                    dismiss()
                }
            }
        }
    }

    /**
     * The error value is a string resource id and is shown as a short toast; nothing is shown when
     * detached.
     */
    override fun onShareError(errorCode: Int) {
        activity?.let {
            Toast.makeText(it, resources.getString(errorCode), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title feature must be requested before the dialog content is set, which is why it
        // happens while the dialog is being created.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens before any view work, since the lateinit fields are read in
        // onViewCreated and onDismiss.
        AppComponentHolder.component?.injectShareDialog(this)
    }

    override fun onShareFinished() {
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without a parent and not attached; the dialog machinery adds the
        // returned root itself.
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_share_type, null, false)
        return binding.root
    }

    @Suppress("DEPRECATION")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Mirrors onResume's margin choice; for an undefined orientation the previous margins are
        // kept.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                // LandScape Mode
                horizontalMargin = 100f
                verticalMargin = 40f
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                // Portrait Mode
                horizontalMargin = 40f
                verticalMargin = 100f
            }
            else -> {
            }
        }

        val layoutParams = binding.shareContainer.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(UiUtils.dpToPx(horizontalMargin, resources), UiUtils.dpToPx(verticalMargin, resources),
                UiUtils.dpToPx(horizontalMargin, resources), UiUtils.dpToPx(verticalMargin, resources))
        binding.shareContainer.layoutParams = layoutParams
    }


    /**
     * shareDialogUtil is set in onViewCreated, so this assumes the view was created. The util is
     * disposed and this fragment detached as its listener before the base dismissal runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        shareDialogUtil.dispose()
        shareDialogUtil.setListener(null)
        if (clearOnDismiss) {
            fileClipBoard.finishOperation()
        } else {
            fileClipBoard.reset()
        }
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
