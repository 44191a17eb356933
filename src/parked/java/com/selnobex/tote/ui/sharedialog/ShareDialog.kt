/*
 * Shows a full-screen share chooser as a platform DialogFragment that implements the
 * ShareDialogUtilListener methods, through which progress, share targets, toasts and a storage
 * warning are shown. Its arguments, written by newInstance, carry content URIs and file sources.
 * onViewCreated lists targets at once when both are present, or hands the file sources to
 * ShareDialogUtil. Until targets exist, the layout shows a progress bar and two messages, and
 * showShareTargets swaps these for a list. Margins depend on orientation, and dismissal detaches
 * the util and clears or resets the file clipboard.
 */
package com.selnobex.tote.ui.sharedialog

import android.app.Dialog
import android.app.DialogFragment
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.FileExtensionUtils
import app.core.main.application.App
import app.databinding2.ShareDialogBinding
import app.filebrowser.adapter.ShareTargetAdapter
import app.share.dialog.CancelClickListener
import app.share.dialog.ShareDialogUtil
import app.cache.PrefsUtils
import app.core.main.utils.clipboard.ActivityHolder
import app.core.main.utils.clipboard.FileClipBoard
import java.util.ArrayList
import timber.log.Timber

class  ShareDialog : DialogFragment(),ShareDialogUtilListener{

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        // Landscape gets wide side margins and short top and bottom ones, and portrait the
        // reverse. Any other orientation value, such as undefined, keeps the previous margins.
        // Because binding is lateinit, a configuration change before onCreateView would throw.
        if (newConfig?.orientation ==  Configuration.ORIENTATION_LANDSCAPE) {
            horizontalMargin = 100f
            verticalMargin = 40f
        } else if (newConfig?.orientation ==  Configuration.ORIENTATION_PORTRAIT) {
            horizontalMargin = 40f
            verticalMargin = 100f
        }
        // The horizontal value goes on the left and right and the vertical value on the top and
        // bottom, all converted from dp. For example, landscape gives 100dp on each side and 40dp
        // above and below.
        var params = binding.shareContainer.layoutParams as FrameLayout.LayoutParams
        params.setMargins(UiUtils.dpToPx(horizontalMargin , resources), UiUtils.dpToPx(verticalMargin , resources), UiUtils.dpToPx(horizontalMargin , resources), UiUtils.dpToPx(verticalMargin , resources))

        binding.shareContainer.layoutParams = params
    }

    override fun getActivityContext(): Context {
        return activity
    }

    lateinit var binding: ShareDialogBinding
    /**
     * Margins are held in dp and converted only when applied; the defaults equal the portrait
     * values set in onResume.
     */
    var verticalMargin: Float = 100f
    var horizontalMargin: Float = 40f
    /**
     * These lateinit fields are read without checks in onDismiss and showShareTargets; reading one
     * before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var fileClipBoard: FileClipBoard
    lateinit var prefsUtils: PrefsUtils
    lateinit var analyticsManager: AnalyticsManager
    /**
     * On dismiss, true (the default) clears the file clipboard and false resets it.
     */
    var isCutMode: Boolean = true

    /**
     * Posts the work through runOnUiThread, so it can be called from a worker thread, and does
     * nothing when the activity is null or finishing.
     */
    override fun showPreparingProgress(storageSDKFile: StorageSDKFile, currentSize: Long, totalSize: Long) {
        val compatActivity = activity
        if (compatActivity != null && !compatActivity.isFinishing) {
            compatActivity.runOnUiThread {
                try {
                    // Builds text of the form label, then the file name in green, then the
                    // percentage in brackets, e.g. "<label> report.pdf ( 25% )".
                    var span1 = SpannableStringBuilder()
                    span1.append(getString(R.string.label_prepareing)  +" ")


                    var span2 = SpannableString(storageSDKFile.name)
                    span2.setSpan(ForegroundColorSpan(Color.parseColor("#6dbe49")),
                        0, span2.length, 0)

                    span1.append(span2)

                    // Integer division gives a whole percent: 512 of 2048 bytes gives 51200 / 2048
                    // = 25, and any result above 100 is capped at 100. A total of zero throws
                    // ArithmeticException, which the empty catch swallows, so the old text stays.
                    span1.append(" ( " +
                            if (100 * currentSize / totalSize <= 100) 100 * currentSize / totalSize else 100 //check if percentage greaterthan 100
                    ).append("% )")

                    binding.textSubMessage.setText(span1, TextView.BufferType.SPANNABLE)

                } catch (e: Exception) {
                }
            }

        }
    }

    /**
     * Assigned in onViewCreated rather than at construction; onDismiss uses it, so a dismissal
     * before onViewCreated has run would find it unset.
     */
    lateinit var shareDialogUtil: ShareDialogUtil

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When App.component is null, the safe call skips injection entirely.
        App.component?.inject(this)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?):Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) // requestFeature must be called before adding content
            dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?):View{
         // Inflates with no parent and attachToRoot false, and the returned root becomes the
         // dialog's content. binding must be set here before onViewCreated, onResume and the
         // listener callbacks touch it.
         binding = DataBindingUtil.inflate(LayoutInflater.from(activity),R.layout.dialog_share_type, null, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface?) {

        shareDialogUtil.clear()
        shareDialogUtil.setListener(null)
       // In cut mode the clipboard is cleared; otherwise reset() is called instead.
       if (isCutMode)
            fileClipBoard.clear()
       else
            fileClipBoard.reset()

        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // Orientation is decided by comparing pixel width and height, so a square display falls
        // into the portrait branch. The margins are re-applied on every resume, so they match the
        // current screen even without a configuration change callback.
        if (binding.root.resources.displayMetrics.widthPixels > binding.root.resources.displayMetrics.heightPixels) {
            //Landscape
            horizontalMargin = 100f
            verticalMargin = 40f
        } else {
            //Portrait
            horizontalMargin = 40f
            verticalMargin = 100f
        }
        // The container must carry FrameLayout.LayoutParams, or this cast throws
        // ClassCastException.
        var params = binding.shareContainer.layoutParams as FrameLayout.LayoutParams
        params.setMargins(UiUtils.dpToPx(horizontalMargin ,resources), UiUtils.dpToPx(verticalMargin , resources), UiUtils.dpToPx(horizontalMargin , resources), UiUtils.dpToPx(verticalMargin , resources))

        binding.shareContainer.layoutParams = params

    }

    override fun onStart() {
        super.onStart()
        var dialog = getDialog()
        if (dialog != null) {
            // -1 is MATCH_PARENT for both width and height. The transparent background means the
            // window draws nothing behind the inflated layout.
            dialog.getWindow()?.setLayout(-1, -1);
            dialog.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ActivityHolder.attach(activity)
        // Starting state: the list is hidden, and the progress bar and both messages are visible
        // until showShareTargets swaps them.
        binding.rvShareList.visibility = View.GONE
        binding.textMessage.visibility = View.VISIBLE
        binding.textSubMessage.visibility = View.VISIBLE
        binding.progressShare.visibility = View.VISIBLE
        binding.rvShareList.layoutManager = LinearLayoutManager(activity)
        binding.rvShareList.setHasFixedSize(true)
        binding.textCancel.setOnClickListener(CancelClickListener(this))

        // arguments is read directly, so the dialog must be given a Bundle, as newInstance does.
        // The file list key is the literal that newInstance writes.
        val sharedURIList = arguments.getParcelableArrayList<Uri>(KEY_SHARE_URI_LIST)
        val sharedFileSourceList = arguments.getParcelableArrayList<StorageSDKFileSource>("SHARE_FILE_LIST")


        if (sharedFileSourceList != null) {
            var progressText : String
            // One file source gives the singular label and more than one gives the plural. Both
            // message views get the same text, and showPreparingProgress later overwrites the
            // sub-message.
            progressText = if (sharedFileSourceList!!.size > 1) {
                getString(R.string.label_prepare_files)
            } else {
                getString(R.string.label_prepare_file)
            }
            binding.textMessage.text = progressText
            var progressText2 = if (sharedFileSourceList!!.size > 1) {
                getString(R.string.label_prepare_files)
                } else {
                    getString(R.string.label_prepare_file)
                 }
            binding.textSubMessage.text = progressText2
        }

        // Registered as listener before any share call is made on it.
        shareDialogUtil = ShareDialogUtil()
        shareDialogUtil.setListener(this)
            // When both lists are present, targets are listed at once. When only file sources are
            // present, the first source's isJavaIO flag routes the whole list: true goes to
            // shareSdCardFiles with the activity, and false goes to shareFiles. URIs without file
            // sources, or nothing at all, end in dismissal and a share_failed toast. For example,
            // newInstance(uriList) with the default empty file list takes this path.
            if (!sharedURIList.isNullOrEmpty() && !sharedFileSourceList.isNullOrEmpty()) {
                showShareTargets(sharedURIList!!, sharedFileSourceList!!)
            } else if (!sharedFileSourceList.isNullOrEmpty()) {
                if (sharedFileSourceList!![0].isJavaIO) {
                    shareDialogUtil.shareSdCardFiles(
                        activity
                        , sharedFileSourceList)

                } else {
                    shareDialogUtil.shareFiles(sharedFileSourceList)
                }
            } else {
                dismiss()
                showToast(R.string.share_failed)
            }

    }

     /**
      * dismiss() leads to onDismiss, which clears the util and the clipboard.
      */
     override fun onCancelShare() {
         dismiss()
     }

     /**
      * First a probe intent finds the matching activities, then one explicit intent is built per
      * target.
      */
     override fun showShareTargets(sharedUriList: ArrayList<Uri>, sharedFileList :ArrayList<StorageSDKFileSource>) {// create intents for all the registered applicatinos who can open it.
         val share = Intent()
         val labels = ArrayList<String>()
         val images = ArrayList<Drawable>()
         val targetShareIntents = ArrayList<Intent>()
         if (sharedUriList.size == 1) {
             val imageUri = sharedUriList.get(0)
             share.action = Intent.ACTION_SEND
             share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
             val filepath = imageUri!!.toString()
             val extension = FileExtensionUtils.getMimeType(filepath);
             if (extension != null) {
                 share.type = extension
             } else {
                 share.type = "*/*"
             }
             share.putExtra(Intent.EXTRA_STREAM, imageUri)
         } else if (sharedUriList.size > 1) {
             share.action = Intent.ACTION_SEND_MULTIPLE
             share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
             share.type = "*/*"
             share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, sharedUriList);
         }
         // MATCH_DEFAULT_ONLY keeps only activities that support the default category.
         val resolveInfoList = activity.packageManager.queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY)
         if (resolveInfoList.size <= 0) {
             showToast(R.string.message_cant_open_this_file)
             fileClipBoard.clear()
             dismiss()
         } else {
             // labels, images and targetShareIntents are appended together, so index i in each
             // describes the same target. Activities of this app's own package are left out of all
             // three.
             for (resInfo in resolveInfoList) {
                 val packageName = resInfo.activityInfo.packageName
                 if (packageName != activity.packageName) {
                     images!!.add(resInfo.loadIcon(activity.packageManager))
                     labels.add(resInfo.loadLabel(activity.packageManager).toString())

                     val intent = Intent()
                     val className = resInfo.activityInfo.name
                     // Setting both the component and the package makes each intent open exactly
                     // that activity, with read permission granted on the streamed URIs.
                     intent.component = ComponentName(packageName, className)
                     if (sharedUriList!!.size > 1) {
                         intent.action = Intent.ACTION_SEND_MULTIPLE
                         intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, sharedUriList);
                     } else {
                         intent.action = Intent.ACTION_SEND
                         intent.putExtra(Intent.EXTRA_STREAM, sharedUriList!!.get(0))
                     }
                     if (sharedUriList!!.size > 1) {
                         intent.type = "*/*"
                     }else {
                         val filepath = sharedUriList!!.get(0).toString()
                         val extension = FileExtensionUtils.getMimeType(filepath);
                         intent.type = extension
                     }
                     intent.setPackage(packageName)
                     intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                     targetShareIntents.add(intent)
                 } else {
                     val emptyArgs = arrayOfNulls<Any>(0)
                     Timber.d("Toolkit app is skipped", *emptyArgs)
                 }
             }


             // Every resolved activity may belong to this app, leaving no targets; that case is
             // handled like an empty query.
             if (targetShareIntents.isEmpty()) {
                 showToast(R.string.message_cant_open_this_file)
                 fileClipBoard.clear()
                 dismiss()
             } else {
                 binding.rvShareList.visibility  = View.VISIBLE
                 binding.progressShare.visibility  = View.GONE
                 binding.textMessage.visibility   = View.GONE
                 binding.textSubMessage.visibility = View.GONE
                 // Where the shared files come from: phone storage, the drive or the SD card
                 val toFilePath = if(!sharedFileList.isNullOrEmpty()) {
                     if (!sharedFileList[0].isJavaIO) {
                         if (sharedFileList[0].isStorageSDK) "Tote" else "Sd card"
                     } else
                         "Phone"
                 } else {
                     var filePath = sharedUriList!![0].toString()
                     if (filePath.contains("content://com.selnobex.tote/external_files/emulated/0",true))
                         "Phone"
                     else if (sharedUriList!![0].scheme == "http")
                         "Tote"
                     else
                         "Sd card"
                 }
                 // The adapter receives the three index-aligned lists, the source label and the
                 // save_to string, and is then handed this fragment's dialog.
                 val shareTargetsAdapter = ShareTargetAdapter(targetShareIntents, labels, images, prefsUtils, fileClipBoard, analyticsManager,toFilePath,getString(R.string.save_to))
                 shareTargetsAdapter.dialog = dialog
                 binding.rvShareList.adapter = shareTargetsAdapter
             }
         }
     }

    /**
     * Shows a confirm dialog with a single OK button; nothing is shown when the fragment has no
     * activity.
     */
    override fun showInsufficientStorageDialog() {
        val compatActivity = activity
        if (compatActivity != null) {
            val headerText  = resources.getString(R.string.insufficient_storage)
            val bodyMessage = resources.getString(R.string.not_enough_memeory)
            val posbtn = resources.getString(android.R.string.ok)
            UiUtils.showConfirmDialog(compatActivity, headerText, 0, bodyMessage, posbtn, R.color.turtle_green, ConfirmDismissListener())
        }
    }

    /**
     * The toast is dropped when the fragment has no activity.
     */
    override fun showToast(id: Int) {
        val compatActivity = activity
        if (compatActivity != null) {
            Toast.makeText(compatActivity, getString(id), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
          super.onDestroyView();
     }

    /**
     * Dismisses whichever dialog is passed to onConfirmClicked; it holds no reference to the share
     * dialog.
     */
    class ConfirmDismissListener : UiUtils.ConfirmDialogListener {
        override fun onConfirmClicked(dialog: DialogInterface) {
            dialog.dismiss()
        }

    }

    companion object {
        const val KEY_SHARE_URI_LIST = "KEY_SHARE_URI_LIST"
        /**
         * Both lists default to empty and are always put in the bundle. The file list key is a
         * literal that must match the one read in onViewCreated.
         */
        fun newInstance(uriList:ArrayList<Uri> = ArrayList(), fileList:ArrayList<StorageSDKFileSource> = ArrayList()): ShareDialog {
            val bundle = Bundle()
            return ShareDialog().apply {
                bundle.putParcelableArrayList(KEY_SHARE_URI_LIST,uriList)
                bundle.putParcelableArrayList("SHARE_FILE_LIST",fileList)
                arguments = bundle
            }
        }
    }
}
