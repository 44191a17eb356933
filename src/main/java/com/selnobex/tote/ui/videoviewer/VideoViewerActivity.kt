/*
 * Plays one video, taken from the launching intent, in an injected ExoPlayer shown in the bound
 * layout's video view, with a toolbar that hides along with the player controls. If setup throws,
 * it offers other installed apps that can view the file instead. Playback shares two flags on the
 * injected RemoteControlHelper with the app's music side. repeatEnabled is raised while video
 * holds audio focus. shuffleEnabled decides whether the music service is told to drop focus on
 * start and take it back on destroy. Event-bus messages, media keys and the lifecycle callbacks
 * all pause or toggle the same player; onDestroy undoes what onCreate registered.
 */
package com.selnobex.tote.ui.videoviewer

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.LabeledIntent
import android.database.Cursor
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.ext.isOreoOrLater
import app.ext.sendMusicServiceAction
import app.playback.AudioFocusHelper
import app.audio.metadata.MusicActions
import app.audio.metadata.RemoteControlEvent
import app.audio.metadata.RemoteControlHelper
import app.audio.metadata.VideoPlayPauseEvent
import app.databinding2.PlayerBaseBinding
import app.videoviewer.VideoCloseClickListener
import app.videoviewer.VideoPlayerListener
import app.videoviewer.VideoViewerPresenter
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Util
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.receivers.HeadsetPlugReceiver
import com.selnobex.tote.receivers.RemoteControlReceiver
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.fileinfo.FileInfoActivity
import com.selnobex.tote.utils.file.FileExtensionUtils
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class VideoViewerActivity : BaseActivity<PlayerBaseBinding, VideoViewerView, VideoViewerPresenter>(),
        VideoViewerView,
        AudioManager.OnAudioFocusChangeListener {

    companion object {
        /**
         * Same action string as Intent.ACTION_HEADSET_PLUG; registered with headsetPlugReceiver
         * once the video is prepared and unregistered in releaseAudioResources.
         */
        val HEADSET_PLUG_FILTER = IntentFilter("android.intent.action.HEADSET_PLUG")
    }

    @Inject
    lateinit var player: SimpleExoPlayer
    @Inject
    lateinit var audioVideoRemoteControlHelper: RemoteControlHelper
    /**
     * Set in onCreate only when a URI is present, so onDestroy reaches it through a safe call.
     */
    private var audioManager: AudioManager? = null
    var audioFocusHelper: AudioFocusHelper? = null
    var headsetPlugReceiver: HeadsetPlugReceiver? = null
    private var mediaSource: MediaSource? = null
    private var playerFullscreen: Boolean = false
    /**
     * Window index and millisecond position written by onSaveInstanceState and onDestroy, and read
     * back from the saved bundle in onCreate; both start at 0.
     */
    private var resumeWindow: Int = 0
    private var resumePosition: Long = 0
    var mediaUri: Uri? = null
    private var storageSource: StorageSDKFileSource? = null

    override fun getLayoutId(): Int = R.layout.activity_videoviewer

    fun showToast(string: String) {
        // Blank messages, including strings of only spaces, show nothing.
        if (string.isBlank()) return
        Toast.makeText(this, string, Toast.LENGTH_LONG).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: RemoteControlEvent) {
        if (event.isAudioPlaying) {
            binding.videoView.player?.playWhenReady = false
            audioVideoRemoteControlHelper.repeatEnabled = false
            audioVideoRemoteControlHelper.shuffleEnabled = true
            releaseAudioResources()
        }
    }

    override fun injectDependencies(component: ActivityComponent) {
        component.injectVideoViewer(this)
    }

    /**
     * Safe to call more than once: onDestroy calls it twice when a player exists. Unregistering a
     * receiver that is not registered throws IllegalArgumentException, which is caught and logged.
     */
    fun releaseAudioResources() {
        audioVideoRemoteControlHelper.repeatEnabled = false
        isOreoOrLater {
            audioFocusHelper?.abandonAudioFocus()
        }

        try {
            unregisterReceiver(headsetPlugReceiver)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 101 is the request code of the chooser started in openWithExternalApp; whether an app
        // was picked or the chooser was cancelled, the viewer closes.
        when (requestCode) {
            101 -> if (resultCode == Activity.RESULT_OK) {
                finish()
            } else { // cancel
                finish()
            }
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {

        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                binding.videoView.player?.playWhenReady = false
                audioVideoRemoteControlHelper.repeatEnabled = true
            }
            // Every kind of loss, including transient and can-duck losses, pauses the video and
            // clears repeatEnabled rather than lowering the volume.
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                binding.videoView.player?.playWhenReady = false
                audioVideoRemoteControlHelper.repeatEnabled = false
            }

        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // These window flags let the layout draw under the translucent status and navigation bars;
        // the controller listener below then switches the bars between shown and immersive.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // Only a recreated activity has a bundle; the keys match those written in
        // onSaveInstanceState.
        if (bundle != null) {
            resumeWindow = bundle.getInt("resumeWindow")
            resumePosition = bundle.getLong("resumePosition")
            playerFullscreen = bundle.getBoolean("playerFullscreen")
        }

        // The URI comes from EXTRA_STREAM first and falls back to the intent data. If both are
        // null, none of the setup below runs and the activity shows an empty layout.
        mediaUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        storageSource = intent.getParcelableExtra("INTENT_StorageSDKFileSource")

        if (mediaUri == null) {
            mediaUri = intent.data
        }

        mediaUri?.let { uri ->
            Timber.i("VideoViewerActivity.onCreate uri = $uri")
            val presenter = viewModel!!
            presenter.uri = uri

            setSupportActionBar(binding.toolbar)

            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
            // The title is the last path segment, e.g. "/storage/emulated/0/Movies/clip.mp4" gives
            // "clip.mp4"; a URI with no path gives an empty title.
            binding.toolbar.setTitle(uri.path?.substringAfterLast('/') ?: "")
            binding.toolbar.setTitleTextColor(ContextCompat.getColor(this@VideoViewerActivity, R.color.white))
            binding.toolbar.setNavigationOnClickListener(VideoCloseClickListener(this))

            val resourceId = this@VideoViewerActivity.resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusHeight = this@VideoViewerActivity.resources.getDimensionPixelSize(resourceId)
            val padding = findViewById<LinearLayout>(R.id.playerControlView)!!
            // The control bar gets bottom padding equal to the system status bar height, in
            // pixels, so its buttons are not drawn under the translucent navigation bar.
            padding.setPadding(padding.paddingStart, padding.paddingTop, padding.paddingEnd, statusHeight)

            binding.videoView.setControllerVisibilityListener(object : PlayerControlView.VisibilityListener {
                override fun onVisibilityChange(visibility: Int) {
                    // Shown controls keep only layout flags, so the system bars reappear over the
                    // content. Hidden controls also hide the navigation and status bars in
                    // immersive mode, and the toolbar goes INVISIBLE so it keeps its space.
                    if (visibility == View.VISIBLE) {
                        window.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                        binding.toolbar.setVisibility(View.VISIBLE)
                    } else {
                        window.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_IMMERSIVE)
                        binding.toolbar.setVisibility(View.INVISIBLE)
                    }
                }
            })

            headsetPlugReceiver = HeadsetPlugReceiver()

            // Any exception in player, audio or source setup falls back to openWithExternalApp,
            // which either starts a chooser or finishes the activity.
            try {
                binding.videoView.player = player
                audioVideoRemoteControlHelper.repeatEnabled = true

                // The flag is cleared before notifying, so the music service gets ACTION_ABANDON_FOCUS
                // once per set.
                if (audioVideoRemoteControlHelper.shuffleEnabled) {
                    audioVideoRemoteControlHelper.shuffleEnabled = false
                    this.sendMusicServiceAction(MusicActions.ACTION_ABANDON_FOCUS)
                }
                // RemoteControlReceiver is registered for media buttons here and unregistered in
                // onDestroy with an equal ComponentName.
                val mRemoteComponentName = ComponentName(packageName, RemoteControlReceiver::class.java.name)
                audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
                audioManager?.registerMediaButtonEventReceiver(mRemoteComponentName)
                isOreoOrLater {
                    audioFocusHelper = AudioFocusHelper(applicationContext)
                }

                if (resumeWindow != -1) {
                    binding.videoView.player?.seekTo(resumeWindow, resumePosition)
                }

                val uapp = Util.getUserAgent(this, "VideoViewerActivity")
                val datasourceFactory = DefaultDataSourceFactory(this, uapp)
                val extractot = DefaultExtractorsFactory()
                // A progressive, single-file source with no DRM and the default load-error policy;
                // the URI may be a file or content URI, read through the default data source
                // factory.
                val source = ProgressiveMediaSource.Factory(datasourceFactory, extractot).setDrmSessionManager(DrmSessionManager.DUMMY)
                    .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy()).setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES)
                    .createMediaSource(uri)
                mediaSource = source
                player.prepare(source)
                // Playback starts as soon as the source is ready. Headset and focus handling are
                // set up only after prepare succeeds, so a failure above leaves neither
                // registered.
                binding.videoView.player?.playWhenReady = true
                registerReceiver(headsetPlugReceiver, HEADSET_PLUG_FILTER)
                isOreoOrLater {
                    audioFocusHelper?.requestAudioFocus(this)
                }

                // VideoPlayerListener receives this activity, so player callbacks can reach its
                // public members.
                player.addListener(VideoPlayerListener(this))
            } catch (e: Exception) {
                openWithExternalApp()
            }

        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_video_viewer, menu)
        return true
    }

    override fun onDestroy() {
        // When a player is attached, position is captured before release. shuffleEnabled, raised
        // by a RemoteControlEvent, then sends ACTION_REQUEST_FOCUS so the music service takes
        // audio focus back.
        if (binding.videoView != null && binding.videoView.player != null) {
            resumeWindow = binding.videoView.player!!.currentWindowIndex
            resumePosition = Math.max(0, binding.videoView.player!!.currentPosition)
            binding.videoView.player?.release()
            audioVideoRemoteControlHelper.repeatEnabled = false
            releaseAudioResources()
            if (audioVideoRemoteControlHelper.shuffleEnabled) {
                this.sendMusicServiceAction(MusicActions.ACTION_REQUEST_FOCUS)
            }
        }

        // Runs even when no player was attached; audioManager is null if onCreate skipped setup,
        // so the call is then skipped.
        val mRemoteComponentName = ComponentName(packageName, RemoteControlReceiver::class.java.name)
        audioManager?.unregisterMediaButtonEventReceiver(mRemoteComponentName)

        releaseAudioResources()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // Volume steps are 0.1 on the player's own gain, e.g. 0.5 becomes 0.6 or 0.4. All keys
            // are still passed to super afterwards.
            KeyEvent.KEYCODE_VOLUME_UP -> {
                player.setVolume(player.volume + 0.1f)
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                player.setVolume(player.volume - 0.1f)
            }
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                player.playWhenReady = !player.playWhenReady
            }
            KeyEvent.KEYCODE_MEDIA_NEXT -> {
                // seekTo takes milliseconds, so this jumps 10000 ms from the current position.
                player.seekTo(player.currentPosition + 10000)
            }
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                // At 25000 ms, next seeks to 35000 and previous to 15000.
                player.seekTo(player.currentPosition - 10000)
            }

        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only pauses the current video; the new intent's URI is not loaded here.
        binding.videoView.player?.playWhenReady = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            R.id.action_info -> {
                // The file info source is looked up in order: this extra, then the source read in
                // onCreate, then a MediaStore row whose DATA column equals the URI path. This
                // local shadows the field of the same name.
                var storageSource: StorageSDKFileSource? = intent.getParcelableExtra("INTENT_StorageSDKFileSourceVideo")

                if (storageSource != null) {
                    startActivity(FileInfoActivity.LAUNCHER.createIntent(Pair(mediaUri!!, storageSource), this))
                } else if (mediaUri != null && this.storageSource != null) {
                    startActivity(FileInfoActivity.LAUNCHER.createIntent(Pair(mediaUri!!, this.storageSource!!), this))
                } else {
                    val filePath = mediaUri?.path!!
                    var cursor: Cursor? = null
                    try {
                        val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        val projection = arrayOf(MediaStore.Video.VideoColumns._ID,
                                MediaStore.Video.VideoColumns.TITLE,
                                MediaStore.Video.VideoColumns.DATE_MODIFIED,
                                MediaStore.Video.VideoColumns.SIZE,
                                MediaStore.Video.VideoColumns.DATA)

                        // Exact match on the stored absolute path, passed as a bound argument
                        // rather than built into the selection string.
                        val selection = "${MediaStore.Video.VideoColumns.DATA}=?"
                        val selectionArgs = arrayOf("$filePath")
                        cursor = contentResolver.query(uri, projection, selection, selectionArgs, null)

                        if (cursor != null) {
                            // If no row matches, moveToFirst fails and getString throws. The catch
                            // logs it, storageSource stays null, and only the warning below is
                            // logged.
                            cursor.moveToFirst()
                            val index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA)
                            val path = cursor.getString(index)
                            storageSource = StorageSDKFileSource.javaIOSource(path)
                        }
                    } catch (e: Exception) {
                        Timber.e(e)
                    } finally {
                        cursor?.close()
                    }

                    if (mediaUri != null && storageSource != null) {
                        startActivity(FileInfoActivity.LAUNCHER.createIntent(Pair(mediaUri!!, storageSource!!), this))
                    } else {
                        Timber.w("showVideoInfo has no path to open fileinfoactivity for!")
                    }
                }
                // Tracked whichever source was found, even when no screen was opened.
                trackButtonClick("video_viewer_activity_video_info_clicked")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    }

    override fun onPause() {
        super.onPause()
        // Playback pauses whenever the activity leaves the foreground and is not resumed
        // automatically.
        binding.videoView.player?.playWhenReady = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        binding.videoView.player?.let {
            resumeWindow = it.currentWindowIndex
            // Negative positions are clamped to 0 before saving.
            resumePosition = Math.max(0, it.currentPosition)
        }
        outState.putInt("resumeWindow", resumeWindow)
        outState.putLong("resumePosition", resumePosition)
        outState.putBoolean("playerFullscreen", playerFullscreen)
        super.onSaveInstanceState(outState)
    }

    fun openWithExternalApp() {
        try {
            val type = FileExtensionUtils.getMimeType(mediaUri.toString())
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.setDataAndType(mediaUri, type)
            intent.putExtra(Intent.EXTRA_STREAM, mediaUri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_VIEW
            sendIntent.setDataAndType(mediaUri, type)
            sendIntent.putExtra(Intent.EXTRA_STREAM, mediaUri)
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // Lists every activity that can view the URI with its MIME type. Packages whose name
            // contains this app's package name are skipped, so the viewer never offers itself.
            val resInfo = packageManager.queryIntentActivities(sendIntent, 0)
            val intentList = ArrayList<LabeledIntent>()
            for (resolveInfo in resInfo) {
                val packageName = resolveInfo.activityInfo.packageName
                if (!packageName.contains(this@VideoViewerActivity.packageName)) {
                    // Each LabeledIntent targets one exact component, with the URI, type, stream
                    // extra and read-URI permission.
                    val targetedShareIntent = LabeledIntent(packageName, resolveInfo.loadLabel(packageManager), resolveInfo.iconResource)
                    targetedShareIntent
                            .setAction(Intent.ACTION_VIEW)
                            .setPackage(packageName)
                            .setComponent(ComponentName(packageName, resolveInfo.activityInfo.name))
                            .setDataAndType(mediaUri, type)
                            .putExtra(Intent.EXTRA_STREAM, mediaUri)
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    intentList.add(targetedShareIntent)
                }
            }
            if (!intentList.isEmpty()) {
                // The first labelled intent becomes the chooser's main target and the rest go in
                // as initial intents. With three handlers, one is main and two are extras, and all
                // three appear. The result returns to onActivityResult under 101.
                val chooserIntent = Intent.createChooser(intentList.removeAt(0), getString(R.string.message_format_unsupported))
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray<LabeledIntent>())
                startActivityForResult(chooserIntent, 101)
            } else {
                // With no other viewer, or on any error while building the chooser, the user sees
                // a failure toast and the viewer closes.
                showToast(getString(R.string.failed_to_open_file_message))
                finish()
            }
        } catch (e: Exception) {
            showToast(getString(R.string.failed_to_open_file_message))
            Timber.e(e)
            finish()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: VideoPlayPauseEvent) {
        player.playWhenReady = !player.playWhenReady
    }

}
