/*
 * Opens an image given by an intent URI in a full-screen viewer with a toolbar that the user can
 * toggle. onCreate reads the URI and an optional file source from the intent. With a source, it
 * starts an asynchronous file lookup whose result FileInfoConsumer passes to the view model.
 * Without a source, the URI goes to the view model directly. The toolbar is then set up, with the
 * file name as its title. Tapping the photo switches between immersive mode and visible system
 * bars.
 */
package com.selnobex.tote.ui.imageviewer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.ext.addDisposable
import app.ext.getFileInfo
import app.databinding2.ImageViewerBinding
import app.imageviewer.ImageViewerViewModel
import app.imageviewer.ImageViewerClickListener
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class ImageViewerActivity : BaseActivity<ImageViewerBinding, ImageViewerView, ImageViewerViewModel>(), ImageViewerView {
    /**
     * Holds the pending file lookup, so that onDestroy can dispose it and a late result does not
     * reach a destroyed activity.
     */
    val disposables: CompositeDisposable = CompositeDisposable()
    override fun injectDependencies(component: ActivityComponent)  {
        component.injectImageViewer(this)
    }

    override fun getLayoutId() = com.selnobex.pearl.R.layout.activity_imageviewer

    public override fun onCreate(bundle: Bundle?) {
        // These flags let the window draw under the status and navigation bars, which is why
        // initToolbar pushes the toolbar down by the status bar height.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        super.onCreate(bundle)
        // A shared stream (EXTRA_STREAM) wins; the intent's data URI is only the fallback.
        var uri: Uri? = intent.getParcelableExtra(Intent.EXTRA_STREAM)
        val source = intent.getParcelableExtra<StorageSDKFileSource>("INTENT_StorageSDKFileSource")
        if (uri == null) {
            uri = intent.data
        }
        // If neither extra gives a URI, nothing is loaded and neither the toolbar nor the tap
        // listener is set up.
        if (uri != null) {
            if (source != null) {
                // The view model gets the image only once the lookup succeeds; a failure is just
                // logged, so no image is set.
                disposables.addDisposable(getFileInfo(source).subscribe(FileInfoConsumer(uri, this, source),
                        Consumer<Throwable> { error -> Log.e("ImageViewerActivity", "File info lookup failed", error) }))
            } else {
                // With no source there is no file entry, so only the URI describes the image.
                viewModel.setImage(null, uri)
            }
            // The UI is built at once, without waiting for the lookup to finish.
            initUI(uri)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes the lookup if it is still running, so FileInfoConsumer will not be
        // called afterwards.
        disposables.clear()
    }

    private fun initUI(uri: Uri) {
        initToolbar(uri)
        // Tap coordinates are ignored; any tap on the photo toggles the system UI.
        binding.photoView.setOnPhotoTapListener { _: ImageView?, _: Float, _: Float ->
            trackButtonClick("image_viewer_activity_tapped_clicked")
            toggleSystemUi(this)
        }
    }

    private fun initToolbar(uri: Uri) {
        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            supportActionBar!!.setHomeAsUpIndicator(com.selnobex.pearl.R.drawable.ic_arrow_back_white_24dp)
        }
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Add top margin so that the toolbar is shown below the status bar
        val resources = resources
        // Looks up the platform's own status bar height dimension; if it is missing, the id is 0
        // and no margin is added.
        val resourceResId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarSize = if (resourceResId > 0) resources.getDimensionPixelSize(resourceResId) else 0
        params.setMargins(0, statusBarSize, 0, 0)
        toolbar.layoutParams = params
        var path = uri.path
        if (path != null) {
            // Drops everything up to and including the last slash, so "/a/b.jpg" gives "b.jpg".
            val index = path.lastIndexOf('/')
            if (index != -1) {
                path = path.substring(index + 1)
            }
        } else {
            // A URI with no path gets an empty title.
            path = ""
        }
        toolbar.setTitle(path)
        // The title is forced to white because the bar is drawn over the image.
        val white = ContextCompat.getColor(this, com.selnobex.pearl.R.color.white)
        toolbar.setTitleTextColor(white)
        // Bind Navigation Icon Clicked Listener
        toolbar.setNavigationOnClickListener(ImageViewerClickListener(this))
    }

    override fun closeScreen() {
        finish()
    }

    companion object {
        /**
         * Hides the toolbar and the system bars while the action bar shows, else shows them again.
         */
        fun toggleSystemUi(activity: ImageViewerActivity) {
            // Which branch runs depends on whether the action bar is showing.
            if (activity.supportActionBar != null && activity.supportActionBar!!.isShowing) {
                val decorView = activity.window.decorView
                // IMMERSIVE (not sticky) hides both bars until the user swipes in from an edge,
                // which clears the hide flags.
                val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE)
                decorView.systemUiVisibility = uiOptions
                // INVISIBLE rather than GONE keeps the toolbar's space, so the layout does not
                // shift as it hides.
                activity.binding.toolbar.visibility = View.INVISIBLE
            } else {
                val decorView = activity.window.decorView
                // The layout flags stay set while the bars come back, so the content keeps drawing
                // behind them and does not resize or jump.
                val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN )
                decorView.systemUiVisibility = uiOptions
                activity.binding.toolbar.visibility = View.VISIBLE
            }
        }
    }
}
