/*
 * Shows a dialog that turns a file entry into a content URI, works out its MIME type and lists the
 * activities that can view it so the user can pick one. onCreate reads the FileEntry and the show
 * flag from the arguments. onViewCreated then asks MediaServerManager for a URI and takes one of
 * four paths: a disk-image type launches or offers the org.videolan.vlc package, some storage SDK
 * document types are first copied to a temp file, other known types go straight to
 * showOpenWithList, and an unknown type shows a generic-type picker that re-enters through
 * onAppSelected. The uri and mimeType fields are shared state, set on those paths and read later
 * by the click callbacks, which rely on onResult having run first.
 */
package app.ui.openwith

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import app.cache.AppConstant
import app.cache.FileWriteEmitter
import app.cache.MimeTypes
import app.cache.PrefsUtils
import app.databinding2.ShareDialogBinding
import app.audio.metadata.MusicActions
import app.filebrowser.adapter.NoMimeItem
import app.filebrowser.adapter.OpenWithItem
import app.injection.AppComponentHolder
import app.ext.disposeIfActive
import app.ext.getFileUri
import app.ext.ioToMainSingle
import app.ext.sendMusicServiceAction
import app.ext.separateNameAndExtension

import com.galmefen.storage_sdk.MediaServerManager
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener
import com.selnobex.tote.ui.home.adapters.NoMimeTypeAdapter
import com.selnobex.tote.ui.home.adapters.OpenWithAdapter
import com.selnobex.tote.utils.FileDownloadProgressChangeListener
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.FileUtils.FileEntry

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

import javax.inject.Inject

import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * Serves as the callback target for three interfaces: OpenWithAdapter reports app and link clicks,
 * NoMimeTypeAdapter reports the generic type the user picks, and
 * FileDownloadProgressChangeListener receives copy progress, because this instance is handed to
 * FileWriteEmitter.
 */
class OpenWithDialog : DialogFragment(), OpenWithAdapter.OpenWithInterface, FileDownloadProgressChangeListener, NoMimeTypeAdapter.NoMimeTypeAdapterInterface {

    /**
     * Filled by the injection call in onCreate, and used here only when building OpenWithAdapter.
     */
    @Inject
    lateinit var analyticsManager : AnalyticsManager

    /**
     * Also injected in onCreate and passed only to OpenWithAdapter.
     */
    @Inject
    lateinit var prefUtils : PrefsUtils

    /**
     * Margins in dp around shareContainer. onResume and onConfigurationChanged swap the two values
     * so that the longer screen axis gets the 100 dp margin.
     */
    private var verticalMargin = 100f
    private var horizontalMargin = 40f

    /**
     * The file to be opened
     */
    lateinit var fileEntry : FileEntry

    /**
     * Stays null until onResult derives it. Null there leads to the generic-type picker, and
     * onAppSelected later overwrites it with the wildcard type the user chose.
     */
    private var mimeType : String? = null
    /**
     * Holds the subscription for the temp-file copy so that onDismiss can end it.
     */
    private var disposable: Disposable? = null
    /**
     * When false, showOpenWithList leaves out the entry whose package equals the string also
     * passed to uriFromSource.
     */
    private var showTote = true

    private lateinit var binding : ShareDialogBinding
    /**
     * Set in onResult or showOpenWithList. openInVlc, onResolveInfoSelected and onAppSelected read
     * it and expect it to be set already.
     */
    private lateinit var uri : Uri

    companion object {

        @JvmField
        val ARG_FILE_ENTRY = "file_entry"

        /**
         * Always asks for the own-package entry to be shown.
         */
        fun create(file: StorageSDKFile, source: StorageSDKFileSource): OpenWithDialog {
            return newInstance(FileEntry(source, file), true)
        }

        fun newInstance(fileEntry: FileEntry, showTote: Boolean): OpenWithDialog {
            val args = Bundle(2).apply {
                putParcelable(ARG_FILE_ENTRY, fileEntry)
                // This key literal must match the one read back in onCreate.
                putBoolean("OPEN_WITH_DIALOG_SHOW_TOTE", showTote)
            }
            return OpenWithDialog().apply {
                arguments = args
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // takeIf only uses the boolean from requestFeature as its predicate, and the result is
        // discarded. The title feature has to be requested before any content is set, which is why
        // this runs in onCreateDialog.
        dialog.window?.takeIf {
            //remove title
            it.requestFeature(Window.FEATURE_NO_TITLE)
        }

        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the arguments are read, so the injected fields are ready by the
        // time onViewCreated builds adapters.
        AppComponentHolder.component?.injectPlaybackAdapter(this)

        // Without the entry there is nothing to open, so creation fails at once instead of failing
        // later on the lateinit field.
        if (arguments == null || !requireArguments().containsKey(ARG_FILE_ENTRY)) {
            throw RuntimeException("file_entry not found to open with")
        }
        fileEntry = requireArguments().getParcelable<FileEntry>(ARG_FILE_ENTRY)!!
        // getBoolean would give false for a missing key, but newInstance always writes it.
        showTote = requireArguments().getBoolean("OPEN_WITH_DIALOG_SHOW_TOTE")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View {

        binding = ShareDialogBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        /*get the shared uri and mime type*/
        binding.textTitle.text = getText(R.string.label_open_with)
        // Starts in a loading state: both lists are hidden and the progress and messages are shown
        // until onResult or the copy result switches them.
        binding.textMessage.text = getText(R.string.label_prepare_file)
        binding.textSubMessage.text = getText(R.string.label_prepare_file)
        binding.rvShareList.visibility = View.GONE
        binding.noMimeList.visibility = View.GONE
        binding.textMessage.visibility = View.VISIBLE
        binding.textSubMessage.visibility = View.VISIBLE
        binding.progressShare.visibility = View.VISIBLE

        binding.textCancel.setOnTelemetryClickListener(
            "open_with_dialog_cancel_button_clicked"
        ) {
            dialog?.dismiss()
        }

        // The branches below all run inside this callback. A null resultUri changes nothing, so
        // the dialog then stays in its loading state.
        MediaServerManager.uriFromSource(fileEntry.source, context, "com.selnobex.pearl", object : MediaServerManager.StorageSDKMediaManagerUri{
            override fun onResult(resultUri: Uri?) {
                if (resultUri != null) {
                    uri = resultUri
                    // Tries the full URI string first and falls back to a lookup by the parsed
                    // extension. Null from both leads to the picker branch.
                    mimeType = FileExtensionUtils.getMimeType(resultUri.toString()) ?: MimeTypes.getMimeType(FileExtensionUtils.parseExtension(resultUri.toString()))
                    if (mimeType != null) {
                        // For a disk-image type no resolver query is made, and the only possible
                        // list entry is the install link.
                        if (mimeType!!.contains("x-iso9660-image")) {
                            // showing the VLC options
                            uri = resultUri
                            binding.rvShareList.visibility = View.VISIBLE
                            binding.progressShare.visibility = View.GONE
                            binding.textMessage.visibility = View.GONE
                            binding.textSubMessage.visibility = View.GONE

                            // Storage label for OpenWithAdapter: Java IO sources, storage SDK
                            // sources, and anything else.
                            val storage = when {
                                fileEntry.source.isJavaIO() -> {
                                    "Phone"
                                }
                                fileEntry.source.isStorageSDK() -> {
                                    "Tote"
                                }
                                else -> {
                                    "Sd card"
                                }
                            }
                            val itemList =
                                    mutableListOf<OpenWithItem>()

                            // If the package is installed, the dialog closes and the player is
                            // launched directly with uri. The adapter below then gets an empty
                            // list on a dismissed dialog.
                            if (isPackageInstalled("org.videolan.vlc")) {
                                dismiss()
                                openInVlc()
                            } else {
                                // The fourth OpenWithItem argument is a link, and
                                // onPackageNameSelected opens it with ACTION_VIEW.
                                var vlcLabel = "VLC ( ${getString(R.string.install)} )"
                                itemList.add(
                                        0,
                                        OpenWithItem(
                                                vlcLabel,
                                                ContextCompat.getDrawable(
                                                        requireActivity(),
                                                        R.drawable.vlc
                                                )!!,
                                                null,
                                                "https://www.videolan.org/vlc/download-android.html"
                                        )
                                )
                            }
                            binding.rvShareList.apply {
                                layoutManager = LinearLayoutManager(activity)
                                setHasFixedSize(true)
                                val adapter =
                                        OpenWithAdapter(
                                                itemList,
                                                this@OpenWithDialog,
                                                analyticsManager, storage,
                                                prefUtils
                                        )
                                this.adapter = adapter
                            }

                        } else if (fileEntry.source.isStorageSDK() && (mimeType!!.contains("application/") || mimeType!!.contains("text/plain") || mimeType!!.contains("text/x-vcard"))) {
                            // Only storage SDK files with application, plain-text or vCard types
                            // are copied first. showOpenWithList then gets a file URI for the temp
                            // copy instead of resultUri.
                            writeToteFileToTemp()
                        } else {
                            // Every other known type is offered using the URI from the media
                            // server.
                            showOpenWithList(resultUri)
                        }
                    } else {
                        // No type could be derived, so the view switches to the generic-type
                        // picker and its title changes.
                        binding.textMessage.visibility = View.GONE
                        binding.textSubMessage.visibility = View.GONE
                        binding.noMimeList.visibility = View.VISIBLE
                        binding.rvShareList.visibility = View.GONE
                        binding.progressShare.visibility = View.GONE
                        binding.textTitle.text = getString(R.string.open_as)

                        binding.noMimeList.apply {
                            layoutManager = LinearLayoutManager(activity)
                            setHasFixedSize(true)
                            val itemList =
                                    mutableListOf<NoMimeItem>()
                            // Offers four wildcard types. The chosen string comes back through
                            // onAppSelected, which stores it as mimeType.
                            itemList.add(
                                    NoMimeItem(
                                            getString(R.string.label_document),
                                            ContextCompat.getDrawable(
                                                    requireActivity(), R.drawable.ic_bottom_documents
                                            )!!,
                                            "application/*"
                                    )
                            )
                            itemList.add(
                                    NoMimeItem(
                                            getString(R.string.label_image),
                                            requireActivity().getDrawable(R.drawable.ic_file_image)!!,
                                            "image/*"
                                    )
                            )
                            itemList.add(
                                    NoMimeItem(
                                            getString(R.string.label_video),
                                            requireActivity().getDrawable(R.drawable.ic_file_video)!!,
                                            "video/*"
                                    )
                            )
                            itemList.add(
                                    NoMimeItem(
                                            getString(R.string.label_audio),
                                            requireActivity().getDrawable(R.drawable.ic_file_music)!!,
                                            "audio/*"
                                    )
                            )
                            val adapter =
                                    NoMimeTypeAdapter(
                                            itemList,
                                            this@OpenWithDialog
                                    )
                            this.adapter = adapter
                        }
                    }
                }
            }
        })
    }

    fun openInVlc(){
        Intent(Intent.ACTION_VIEW).apply {
            setPackage("org.videolan.vlc")
            setDataAndType(uri, "video/*")
        }.let {
            startActivity(it)
        }
    }

    /**
     * Decides presence by whether getPackageInfo throws NameNotFoundException. The argument is a
     * package name despite the parameter name.
     */
    fun isPackageInstalled(uri: String): Boolean {
        val pm = binding.root.context.packageManager
        return try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Handles the user clicks on the item from the list of items shown in the share dialog
     */
    override fun onResolveInfoSelected(resolveInfo: ResolveInfo) {
        val info = resolveInfo.activityInfo
        // Builds an explicit component from the chosen entry, so the intent goes to that activity
        // and no other.
        val name = ComponentName(info.applicationInfo.packageName, info.name)
        // Pauses the music service before handing the file to the other app.
        context?.sendMusicServiceAction(MusicActions.ACTION_PAUSE)
        val shareIntent : Intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, mimeType)
            putExtra(Intent.EXTRA_STREAM, uri)

            // The source extras are added only when the chosen activity belongs to this app's own
            // package.
            if (name.packageName == context?.packageName) {
                putExtra("INTENT_StorageSDKFileSource", fileEntry.source)
                putExtra("INTENT_StorageSDKFileSourceVideo", fileEntry.source)
            }
            // Assigning flags replaces any flags set earlier and grants the target read access to
            // uri.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            component = name
        }
        startActivity(shareIntent)

        // Dismisses only after startActivity returns.
        dismiss()
    }

    private fun showToast(message: String) {
        // Blank messages are skipped, so an empty string resource shows nothing.
        if (message.isBlank()) {
            return
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun onProgressChanged(bytesRead: Long, contentLength: Long, progress: Float) {
        // Progress comes from the copy work, so the view update is posted to the UI thread. A
        // failure, such as an unbound view, is logged instead of thrown.
        activity?.runOnUiThread {
            try {
                val spannableText = SpannableStringBuilder()
                spannableText.append(getString(R.string.label_prepareing) + " ")
                // A length of zero or less shows only the prefix. Example: bytesRead 512 of 2048
                // gives 512*100/2048 = 25, so the text ends in 25%. Multiplying before dividing in
                // Long keeps the integer result from truncating to 0.
                if (contentLength > 0) {
                    val fileName = SpannableString(fileEntry.file.getName())
                    val foregroundSpan = ForegroundColorSpan(Color.parseColor("#6dbe49"))
                    fileName.setSpan(
                        foregroundSpan, 0, fileName.length, 0
                    )
                    spannableText.append(fileName)
                    spannableText.append(
                        " ( ${
                            if (bytesRead < contentLength) "${
                                (bytesRead * 100
                                        / contentLength)
                            }% )"
                            else "100 % )"
                        }"
                    )
                }
                binding.textSubMessage.setText(spannableText, TextView.BufferType.SPANNABLE)
            } catch (e: Exception) {
                Timber.w(e)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // landscape margins when the screen is wider than tall
        if(binding.root.resources.displayMetrics.widthPixels> binding.root.resources.displayMetrics.heightPixels)
        {
            // The larger horizontal margin is used when width exceeds height, which is the reverse
            // of portrait.
            horizontalMargin=100f
            verticalMargin=40f
        }
        else{
            horizontalMargin=40f
            verticalMargin=100f
        }

        // The cast requires shareContainer to sit in a FrameLayout. The dp values are converted to
        // pixels because setMargins takes pixels.
        val params = binding.shareContainer.layoutParams as (FrameLayout.LayoutParams)
        params.setMargins(dpToPx(horizontalMargin), dpToPx(verticalMargin), dpToPx(horizontalMargin), dpToPx(verticalMargin)) //Left ,Top,Right,Bottom
        binding.shareContainer.layoutParams = params
    }

    override fun onStart() {
        super.onStart()
        // Filling the window and making it transparent leaves only shareContainer and its margins
        // visible.
        dialog?.window?.run {
            //open the dialog in full in case of dialog is not occupying the full space of device
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any orientation other than landscape or portrait keeps the previous margins but still
        // reapplies them.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            horizontalMargin=100f
            verticalMargin=40f
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            horizontalMargin=40f
            verticalMargin=100f
        }
        val params = binding.shareContainer.layoutParams as (FrameLayout.LayoutParams)
        params.setMargins(dpToPx(horizontalMargin), dpToPx(verticalMargin), dpToPx(horizontalMargin), dpToPx(verticalMargin)) //Left ,Top,Right,Bottom
        binding.shareContainer.layoutParams = params
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Disposing the pending copy stops its result from reaching the BiConsumer after the
        // dialog is gone.
        disposable?.let{ disposeIfActive(it) }
    }

    private fun writeToteFileToTemp() {
        val context = requireContext()

        // The buffer size below is derived from this size.
        val size = fileEntry.file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)

        var intermediateBuffSize = 4096
        // Example: a 4096-byte file and a 10000-byte file both keep the 4096 buffer, while a
        // 1000-byte file gets a 1000-byte buffer.
        if(size <= 4096L)
            intermediateBuffSize = when {
                // Zero or negative sizes take a one-byte buffer, as a zero-byte buffer cannot be
                // made. A 1000-byte file is read in one chunk of 1000 bytes.
                size in 1L until 4096L -> size.toInt()
                size <= 0 -> 1
                else -> intermediateBuffSize
            }
        // These Ref holders give FileWriteEmitter mutable values it shares with this method. The
        // byte count starts at 0.
        val intermediateBufferSize = Ref.IntRef()
        intermediateBufferSize.element = intermediateBuffSize
        val bytesWritten = Ref.LongRef()
        bytesWritten.element = 0L

        val temp = FileUtils.getDownloadedFilesDir(context)
        // createTempFile adds a unique part between the temp-prefixed name and the extension
        // suffix, so repeated opens of the same file do not collide.
        val file = File.createTempFile("temp${fileEntry.file.separateNameAndExtension().first}", fileEntry.file.separateNameAndExtension().second, temp)

        // Opens in append mode, which still starts empty because createTempFile has just made a
        // new file.
        val FileOutputStream = FileOutputStream(file.path, true)
        val outStream = BufferedOutputStream(FileOutputStream, intermediateBufferSize.element)

        // The emitter receives both streams, both counters, the expected size, this dialog as the
        // progress listener, and the target file. The Single's value is the File that reaches the
        // BiConsumer.
        val fileSingle = Single.create(FileWriteEmitter(fileEntry, outStream, FileOutputStream, bytesWritten, intermediateBufferSize, size, this, file))

        // The BiConsumer gets either a file or an error, never both.
        disposable = fileSingle
            .ioToMainSingle()
            .subscribe(
                BiConsumer<File, Throwable?> { file, error ->
                    if (error == null) {
                        // On success the temp file's URI replaces uri through showOpenWithList, so
                        // the chosen app gets the local copy.
                        val uri = file.getFileUri(requireContext())
                        showOpenWithList(uri)
                    } else {
                        // On failure the error is logged, the user sees a toast, and the dialog
                        // closes.
                        Timber.e(error)
                        val message = getString(R.string.message_fetching_file_failed)
                        showToast(message)
                        dismiss()
                    }
                }
            )
    }

    private fun showOpenWithList(resultUri: Uri)
    {
        // Stored so that onResolveInfoSelected sends the same URI that was used for the query.
        uri = resultUri
        val shareIntent: Intent = Intent().apply {
            action = Intent.ACTION_VIEW
            setDataAndType(uri, mimeType)
            putExtra(Intent.EXTRA_STREAM, uri)
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        // Asks which activities accept ACTION_VIEW for this URI and type, with no filter flags.
        val resInfoList = requireContext().packageManager.queryIntentActivities(shareIntent, 0)
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            // Read and write access is granted to every matching package up front, because the
            // user's choice is not yet known.
            requireContext().grantUriPermission(
                packageName,
                uri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
        if (resInfoList.isNotEmpty()) {
            // Sorts by label, lowercased in the default locale, so the list order ignores case.
            val finalList = resInfoList.sortedWith(Comparator { a, b ->
                compareValues(
                    a.loadLabel(requireActivity().packageManager).toString().lowercase(Locale.getDefault()),
                    b.loadLabel(requireActivity().packageManager).toString().lowercase(Locale.getDefault())
                )
            })
            binding.rvShareList.visibility = View.VISIBLE
            binding.progressShare.visibility = View.GONE
            binding.textMessage.visibility = View.GONE
            binding.textSubMessage.visibility = View.GONE
            val storage = when {
                fileEntry.source.isJavaIO() -> {
                    "Phone"
                }
                fileEntry.source.isStorageSDK() -> {
                    "Tote"
                }
                else -> {
                    "Sd card"
                }
            }
            // Starts true and becomes false once any resolved package is listed in
            // AppConstant.knownPlayerPackages. The install entry below needs it to stay true.
            var playerPackageFound = true
            var vlcPackageFound = false
            val itemList = mutableListOf<OpenWithItem>()
            for (res in finalList) {
                val item = OpenWithItem(res.loadLabel(requireActivity().packageManager)
                    .toString(), res.loadIcon(requireActivity().packageManager), res, null)
                if (AppConstant.knownPlayerPackages.contains(res.activityInfo.packageName)) {
                    playerPackageFound = false
                }
                if ("org.videolan.vlc"==res.activityInfo.packageName) {
                    vlcPackageFound = true
                }
                // The own-package entry is hidden when showTote is false, but it still counts
                // toward the two flags above.
                if(showTote || res.activityInfo.packageName != "com.selnobex.pearl") {
                    itemList.add(item)
                }
            }
            // VLC is installed but did not resolve for this intent, so it is added by hand. The
            // "org.videolan.vlc" link value is routed to openInVlc by onPackageNameSelected.
            if (mimeType?.contains("video") == true &&
                isPackageInstalled("org.videolan.vlc") && !vlcPackageFound) {
                itemList.add(
                    OpenWithItem(
                        "VLC",
                        ContextCompat.getDrawable(requireActivity(), R.drawable.vlc)!!,
                        null,
                        "org.videolan.vlc"
                    )
                )
            }
            // The install link goes to index 0 only for video types, when none of the known
            // players resolved and the package is not installed. Example: a video that only a
            // gallery app resolves gets the link at the top.
            if (mimeType?.contains("video") == true &&
                playerPackageFound &&
                !isPackageInstalled("org.videolan.vlc")) { // Needs to install vlc
                var vlcLabel = "VLC ( ${getString(R.string.install)} )"
                itemList.add(
                    0,
                    OpenWithItem(
                        vlcLabel,
                        ContextCompat.getDrawable(
                            requireActivity(), R.drawable.vlc
                        )!!,
                        null,
                        "https://www.videolan.org/vlc/download-android.html"
                    )
                )
            }
            binding.rvShareList.apply {
                layoutManager = LinearLayoutManager(activity)
                setHasFixedSize(true)
                val adapter =
                    OpenWithAdapter(
                        itemList,
                        this@OpenWithDialog,
                        analyticsManager, storage,
                        prefUtils
                    )
                this.adapter = adapter
            }
        } else {
            // No application can open this file
            dismiss()
            // With no resolving activity the dialog closes and a store search for the extension is
            // tried. If no activity handles that search, a toast is shown instead.
            try {
                val string: String = resultUri.toString()
                val intent = Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "market://search?q=" +
                                FileExtensionUtils.parseExtension(string)
                    )
                )
                startActivity(intent)
            } catch (e1: ActivityNotFoundException) {
                showToast(requireContext().getString(R.string.message_cant_open_this_file))
            }
        }
    }

    /**
     * Example: 40 dp at density 2.0 gives 80.0, and toInt truncates any fraction.
     */
    private fun dpToPx(dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, this@OpenWithDialog.resources.displayMetrics
            ).toInt()
    }

    override fun onPackageNameSelected(url: String) {
        dismiss()
        // That exact package string opens the player directly, and any other value is parsed as a
        // web URL.
        if (url=="org.videolan.vlc") {
            openInVlc()
        } else {
            val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(webIntent)
        }
    }

    /**
     * Switches from the picker to the list state before the work starts.
     */
    override fun onAppSelected(mimeType: String) {
        binding.textMessage.visibility = View.GONE
        binding.textSubMessage.visibility = View.GONE
        binding.noMimeList.visibility = View.GONE
        binding.rvShareList.visibility = View.VISIBLE
        binding.progressShare.visibility = View.GONE
        binding.textTitle.text = getString(R.string.label_open_with)
        this@OpenWithDialog.mimeType=mimeType
        if (fileEntry.source.isStorageSDK() && (mimeType.contains("application/") || mimeType.contains("text/plain") || mimeType.contains("text/x-vcard"))) {
            writeToteFileToTemp()
        } else {
            // Reuses the URI from onResult, which must already be set at this point.
            showOpenWithList(uri)
        }
    }
}
