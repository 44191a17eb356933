/*
 * Plays a queue of audio items in the background with ExoPlayer and keeps a media notification,
 * audio focus and headset and media-button receivers in step with playback. Commands arrive as
 * intent actions in onStartCommand, and the service also reacts to player state callbacks, focus
 * changes and EventBus device events. playSongAt turns a queue entry into an Audio, builds a fresh
 * player for it and resolves its URI asynchronously; startExoPlayer then prepares that player.
 * STATE_ENDED and errors feed setupNextSong, restartSong and handleSongEnd, which pick the next
 * index from the shared playedSongIndexes history. The player, current song, history and flags
 * live in the companion object, so every instance and helper sees one copy.
 */
package com.selnobex.tote.services

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle

import app.ext.disposeIfActive
import app.ext.separateSourceNameAndExtension
import app.ext.ioToMainSingle
import app.ext.isOreoOrLater
import app.ext.separateNameAndExtensionText
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util
import com.yariksoffice.lingver.Lingver
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.BaseApplication
import app.playback.AudioFocusHelper
import app.sync.folders.DatabaseStatus
import app.injection.AppComponentHolder
import com.selnobex.tote.receivers.ControlActionsListener
import com.selnobex.tote.receivers.HeadsetPlugReceiver
import com.selnobex.tote.receivers.RemoteControlReceiver
import app.browse.FolderNavigator
import com.selnobex.tote.ui.home.HomeActivity
import app.cache.PrefsUtils
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.musicutil.Audio
import app.audio.metadata.AudioLoader
import app.audio.metadata.AudioQueueHelper
import com.selnobex.tote.utils.musicutil.AudioQueueItem
import app.audio.metadata.BitmapSingleFactory
import app.audio.metadata.CurrentSongEvent
import app.audio.metadata.LoadingEvent
import app.audio.metadata.MusicActions
import app.audio.metadata.MusicEvent
import app.audio.metadata.PlaybackStateEvent
import app.audio.metadata.PlayerHideEvent
import app.audio.metadata.PlayingStateEvent
import app.audio.metadata.RemoteControlEvent
import app.audio.metadata.RemoteControlHelper
import app.backup.restore.ArtworkErrorHandler
import app.backup.restore.ArtworkSuccessHandler
import app.backup.restore.NotificationProvider
import app.backup.restore.PlayErrorHandler
import app.backup.restore.PlayStartHandler
import app.backup.restore.PlaybackProgressRunnable
import app.backup.restore.StorageArtworkErrorHandler
import app.backup.restore.StorageArtworkSuccessHandler
import app.cache.glide.ThumbnailLoader

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

import java.util.ArrayList
import java.util.Random

import javax.inject.Inject

/**
 * A started service only: onBind returns null, so clients drive it through startService intents
 * and read its state from EventBus events and the companion fields.
 */
class MusicService : Service(),
    Player.EventListener,
    AudioManager.OnAudioFocusChangeListener {

    /**
     * Reads the shared companion exoPlayer on every call, so it reports false while no player
     * exists, for example after destroyPlayer or before the first song loads.
     */
    class PlaybackState {
        fun isPlaying(): Boolean {
            return exoPlayer?.isPlaying == true
        }
    }

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var prefsUtil: PrefsUtils
    /**
     * Holds the pending queue-item or URI load. playSongAt disposes it first, so only the most
     * recently requested song can reach the player.
     */
    private var songDisposable: Disposable? = null
    /**
     * Holds the pending artwork load. Disposing it in refreshArtwork stops an older bitmap from
     * arriving after a newer one and overwriting the notification.
     */
    private var artworkDisposable: Disposable? = null

    @Inject
    lateinit var audioQueueHelper: AudioQueueHelper

    @Inject
    lateinit var audioVideoRemoteControlHelper: RemoteControlHelper

    @Inject
    lateinit var databaseStatus: DatabaseStatus
    @Inject
    lateinit var controlsHelper: FolderNavigator

    @Inject
    lateinit var notificationProvider: NotificationProvider
    /**
     * Rebuilt from scratch on every showNotification call rather than updated in place.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null

    private val notificationManager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    companion object {

        /**
         * Created in onCreate only inside isOreoOrLater. While it is null, the focus request and
         * abandon calls below do nothing.
         */
        private var audioFocusHelper: AudioFocusHelper? = null

        /**
         * Queue index of the song being loaded. playSongAt clamps it to the last queue slot, and
         * it is copied into audioQueueHelper.currentIndex once the Audio is resolved.
         */
        var songPosition = 0

        /**
         * Set when the queue has run out with repeat off. startExoPlayer's finally block consumes
         * it, so the next song loads but is left paused at its start.
         */
        var songFinishing: Boolean = false

        private val playbackState = PlaybackState()

        /**
         * Queue indexes in the order they were played; the last element is the current song.
         * Shuffle uses it to avoid repeats, previous and restart read it, and playSongAt restarts
         * it once it holds as many entries as the queue.
         */
        private var playedSongIndexes: ArrayList<Int> = ArrayList()

        var playbackErrorLimit = 9

        /**
         * Created by initService. It is registered while playing and unregistered on pause in
         * songStateChanged.
         */
        var headsetPlugReceiver: HeadsetPlugReceiver? = null

        /**
         * Replaced by a new instance for every song in playSongAt, and released and nulled by
         * destroyPlayer.
         */
        var exoPlayer: SimpleExoPlayer? = null

        /**
         * Main-thread handler created in onCreate. PlaybackProgressRunnable is posted on it while
         * playing, and all its posts are cleared when playback stops.
         */
        var mainHandler: Handler? = null
        /**
         * True only when a focus loss paused a song that was playing, so a later focus gain
         * resumes just that case.
         */
        private var resumeOnFocus: Boolean = false

        /**
         * Keeps initService from running twice. destroyPlayer resets it, so the next ACTION_INIT
         * or ACTION_PLAY_SONG rebuilds the history and headset receiver.
         */
        private var serviceInitialized: Boolean = false

        var audioManager: AudioManager? = null

        var currentSong: Audio? = null

        /**
         * Prepares the current player with a progressive source for the resolved track URI.
         * Failures are logged, not rethrown, and the finally block runs either way. The new player
         * is already in exoPlayer by the time a URI is available, because playSongAt installs it
         * before the URI lookup starts.
         */
        fun startExoPlayer(service: MusicService, trackUri: Uri, playOnLoad: Boolean) {
            try {
                Timber.d("MusicService.startExoPlayer trackUri=$trackUri")
                Timber.d("MusicService.startExoPlayer mCurrSong=$currentSong")
                // DefaultDataSourceFactory picks a file, content, asset or HTTP data source from
                // the URI scheme, so local and streamed tracks share this path.
                val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(
                    service, Util.getUserAgent(service, "toolkit"), null
                )
                val defaultExtractorsFactory: DefaultExtractorsFactory =
                    DefaultExtractorsFactory().also {
                        // Lets MP3 files without a seek table seek by estimating the byte offset
                        // from a constant bitrate.
                        it.setMp3ExtractorFlags(Mp3Extractor.FLAG_ENABLE_CONSTANT_BITRATE_SEEKING)
                    }
                // Tracks are played without DRM.
                val selectedDRMInstance = DrmSessionManager.getDummyDrmSessionManager()
                val minimumLoadableRetryCount = DefaultLoadErrorHandlingPolicy()
                val audioSource =
                    ProgressiveMediaSource.Factory(dataSourceFactory, defaultExtractorsFactory)
                        .setDrmSessionManager(selectedDRMInstance)
                        .setLoadErrorHandlingPolicy(minimumLoadableRetryCount)
                        .createMediaSource(trackUri)
                // Replaces whatever the player held before. playWhenReady then decides whether the
                // track starts once buffered or waits for a resume.
                exoPlayer?.prepare(audioSource)
                exoPlayer?.playWhenReady = playOnLoad
                // Tells listeners which song is loaded before any READY or playing event arrives,
                // then refreshes the artwork and notification for it.
                service.eventBus.post(CurrentSongEvent(currentSong))
                service.refreshArtwork()
            } catch (ex: Exception) {
                Timber.e(ex, "setSong")
            } finally {
                // Runs even if preparation threw. A pending end-of-queue flag therefore always
                // leaves the player paused and cleared for the next load.
                if (songFinishing) {
                    songFinishing = false
                    service.pauseSong()
                }
            }
        }

        /**
         * Companion wrappers give code holding only a MusicService reference, such as the artwork
         * callback in loadArtwork, a way to reach the private notification and artwork methods.
         */
        fun applyArtworkToNotification(service: MusicService, bitmap: Bitmap) {
            service.showNotification(bitmap)
        }

        fun loadCurrentArtwork(service: MusicService) {
            service.loadArtwork()
        }

        /**
         * Builds a broadcast to ControlActionsListener carrying the given action. Every button
         * uses request code 0, and the PendingIntents stay distinct only because their intent
         * actions differ.
         */
        fun createControlIntent(
            service: MusicService, action: String, playing: Boolean, bitmap: Int
        ): PendingIntent {
            val intent = Intent(service, ControlActionsListener::class.java)
            intent.action = action
            return PendingIntent.getBroadcast(
                service.applicationContext, 0, intent, 0
            )
        }
    }

    /**
     * Picks the next queue index, and only when listEnd is true; with false it returns without
     * choosing or playing anything. Shuffle: an empty queue yields -1, which playSongAt turns into
     * stopPlayback; a single item yields 0. Sequential: the last played index plus one, wrapped;
     * e.g. last 3 in a queue of 4 gives 0. An empty history gives 0.
     */
    private fun setupNextSong(listEnd: Boolean) {
        Timber.d("MusicService.setupNextSong playedSongIndexes=$playedSongIndexes")
        var nextIndex = 0
        if (listEnd) {
            if (prefsUtil.isShuffleOn) {
                nextIndex = when (audioQueueHelper.songQueue.size) {
                    0 -> -1
                    1 -> 0
                    else -> {
                        // Once every index has been played, shuffle replays the first one in the
                        // history; playSongAt will then clear the history and start it again with
                        // that index.
                        if (playedSongIndexes.size == audioQueueHelper.songQueue.size) {
                            playedSongIndexes[0]
                        } else {
                            // Redraws until it hits an unplayed index. E.g. queue of 4 with
                            // history [2, 0] loops until it draws 1 or 3. This terminates because
                            // the branch above excludes a full history.
                            val random = Random()
                            var newIndex = random.nextInt(audioQueueHelper.songQueue.size)
                            while (playedSongIndexes.contains(newIndex)) {
                                newIndex = random.nextInt(audioQueueHelper.songQueue.size)
                            }
                            newIndex
                        }
                    }
                }
            } else {
                if (playedSongIndexes.isNotEmpty()) {
                    // Math.max keeps the modulus at least 1, so an empty queue cannot cause a
                    // division by zero.
                    nextIndex =
                        (playedSongIndexes[playedSongIndexes.size - 1] + 1) % Math.max(
                            audioQueueHelper.songQueue.size,
                            1
                        )
                }
            }
            // firstMove is true, so playSongAt appends this index to the history.
            playSongAt(nextIndex, true, listEnd)
        }

    }

    /**
     * Picks the artwork source for the current song in order: the artwork location through
     * ThumbnailLoader for storage SDK sources, otherwise as a plain URI through AudioLoader. Next
     * come embedded bytes decoded right here on the calling thread, and last the generic
     * loadArtwork fallback. The async paths update the notification later through their handler
     * classes.
     */
    @SuppressLint("NewApi")
    private fun refreshArtwork() {
        disposeIfActive(artworkDisposable)
        if (currentSong != null && currentSong is Audio) {
            val filePath = (currentSong as Audio).storageSource
            if (filePath != null) {
                if (!(currentSong as Audio).artWorkLocation.isNullOrEmpty()) {
                    if ((filePath.isStorageSDK())) {
                        val source = StorageSDKFileSource.storageSDKIOSource(
                            (currentSong as Audio).artWorkLocation
                        )
                        artworkDisposable = ThumbnailLoader.toUriSingle(source, this)
                            .ioToMainSingle()
                            .subscribe(
                                StorageArtworkSuccessHandler(this),
                                StorageArtworkErrorHandler(this)
                            )
                    } else
                        artworkDisposable = AudioLoader.loadBitmap(
                            this, Uri.parse((currentSong as Audio).artWorkLocation!!)
                        )
                            .ioToMainSingle()
                            .subscribe(
                                ArtworkSuccessHandler(this),
                                ArtworkErrorHandler(this)
                            )
                } else if ((currentSong as Audio).artWorkByteArray?.isNotEmpty() == true) {
                    val length = (currentSong as Audio).artWorkByteArray!!.size
                    val albumArt =
                        BitmapFactory.decodeByteArray((currentSong as Audio).artWorkByteArray, 0, length)
                    showNotification(albumArt)
                } else {
                    loadArtwork()
                }
            }
        }
        // When not playing, foreground status is dropped after 500 ms but the notification is
        // kept. Together with setOngoing(false) this makes a paused notification swipeable, and
        // swiping fires the dismiss intent handled in onStartCommand.
        if (!playbackState.isPlaying()) {
            Handler().postDelayed({
                stopForeground(false)
            }, 500)

        }
    }

    /**
     * The playbackState parameter is the ExoPlayer state int and shadows the companion field of
     * the same name. That is why the READY branch writes MusicService.playbackState.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Timber.d("MusicService.onPlayerStateChanged playbackState=$playbackState")
        when (playbackState) {
            Player.STATE_IDLE -> {
                Timber.d("MusicService.STATE_IDLE")
                eventBus.post(LoadingEvent(false))
            }
            Player.STATE_READY -> {
                Timber.d("MusicService.STATE_READY")
                // READY is where a loaded song becomes audible, so artwork, focus, the progress
                // loop and the headset receiver are all synced here.
                refreshArtwork()
                requestAudioFocus()
                songStateChanged(MusicService.playbackState.isPlaying())
                eventBus.post(LoadingEvent(false))
            }
            Player.STATE_BUFFERING -> {
                Timber.d("MusicService.STATE_BUFFERING")
                eventBus.post(LoadingEvent(true))
            }
            Player.STATE_ENDED -> {
                Timber.d("MusicService.STATE_ENDED playedSongIndexes=$playedSongIndexes")
                eventBus.post(LoadingEvent(false))
                // Repeat defaults to on when the preference is missing.
                val repeat = prefsUtil.prefs.getBoolean(MusicActions.PREF_REPEAT, true)
                if (!repeat) {
                    // A position above zero at STATE_ENDED means the track actually played; zero
                    // is treated as a track that could not be decoded.
                    if ((exoPlayer?.currentPosition ?: 0L) > 0) {
                        if (audioQueueHelper.songQueue.size != 0) {
                            // When the history already covers the whole queue, the next song is
                            // loaded but left paused through songFinishing instead of starting a
                            // new round.
                            if (playedSongIndexes.size >= audioQueueHelper.songQueue.size) {
                                songFinishing = true
                                setupNextSong(true)
                            } else {
                                setupNextSong(true)
                            }
                        }
                        return
                    } else {
                        showToast(getString(R.string.unsupported_audio))
                        handleSongEnd()
                    }
                }
                if (prefsUtil.prefs.getBoolean(MusicActions.PREF_REPEAT_ONE, false)) {
                    if ((exoPlayer?.currentPosition ?: 0L) > 0) {
                        restartSong()
                    } else {
                        showToast(getString(R.string.unsupported_audio))
                        handleSongEnd()
                    }
                } else {
                    val position = (exoPlayer?.currentPosition ?: 0.toLong())
                    if (position > 0) {
                        setupNextSong(true)
                    } else {
                        // The unsupported-format toast is shown only when the song's recorded
                        // duration is above 10_000; the song is skipped either way.
                        if ((currentSong?.songDuration
                                ?: 0.toLong()) > 10_000
                        ) showToast(getString(R.string.unsupported_audio))
                        handleSongEnd()
                    }
                }
            }
        }
    }

    /**
     * Blank messages are dropped silently; both branches return Unit.
     */
    private fun showToast(message: String) =
        if (message.isBlank()) Unit else Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    /**
     * Single place that pushes a playing or paused state to the progress loop, audioQueueHelper,
     * EventBus subscribers, the notification and the headset receiver.
     * removeCallbacksAndMessages(null) clears every pending post on mainHandler, not only the
     * progress runnable.
     */
    private fun songStateChanged(playbackState: Boolean) {
        Timber.d("MusicService.songStateChanged isPlaying=$playbackState")

        if (playbackState)
            mainHandler!!.post(PlaybackProgressRunnable(this))
        else
            mainHandler!!.removeCallbacksAndMessages(null)
        audioQueueHelper.isPlaying = (playbackState)
        eventBus.post(PlayingStateEvent(playbackState))
        refreshArtwork()
        if (playbackState) {
            val filter = IntentFilter(Intent.ACTION_HEADSET_PLUG)
            registerReceiver(headsetPlugReceiver, filter)
        } else {
            try {
                // Unregistering a receiver that is not currently registered throws
                // IllegalArgumentException, which happens on a pause without a prior play. It is
                // logged and ignored.
                unregisterReceiver(headsetPlugReceiver)
            } catch (e: IllegalArgumentException) {
                Timber.e(e)
            }
        }
    }

    /**
     * Clears audioVideoRemoteControlHelper.shuffleEnabled and, inside isOreoOrLater, gives focus
     * back through the helper; requestAudioFocus sets the same flag back to true.
     */
    private fun abandonAudioFocus() {
        audioVideoRemoteControlHelper.shuffleEnabled = (false)
        isOreoOrLater {
            audioFocusHelper?.abandonAudioFocus()
        }
    }

    /**
     * Builds the media-style notification with previous, play/pause and next buttons and posts it
     * through startForeground. All of it sits inside isOreoOrLater, so nothing is shown when that
     * block does not run. g1 is reassigned when the bitmap has to be scaled down.
     */
    private fun showNotification(g1: Bitmap?) {
        var g1 = g1
        // The title is the source name with its extension removed, and it may be null when there
        // is no current song or source.
        val title = currentSong?.storageSource?.separateSourceNameAndExtension()?.first
        val mArtist =
            (currentSong?.artistName ?: getString(R.string.unknown_artist)).ifEmpty {
                getString(R.string.unknown_artist)
            }
        // The middle button shows pause while playing and play while paused, matching what a tap
        // will do.
        val notificationAction: Int = if (playbackState.isPlaying()) {
            R.drawable.ic_pause_circle_filled_black_24dp
        } else {
            R.drawable.ic_play_circle_filled_black_24dp
        }
        val isPlaying = playbackState.isPlaying()
        isOreoOrLater {
            val channelName: CharSequence = resources.getString(R.string.app_name)
            // Creating a channel whose id already exists only updates its name and similar
            // settings, so calling this on every refresh does not pile up channels.
            val notificationChannel =
                NotificationChannel(
                    "com.google.android.exoplayer2", channelName, NotificationManager.IMPORTANCE_LOW
                )
            notificationChannel.enableLights(false)
            notificationChannel.enableVibration(false)
            notificationManager.createNotificationChannel(notificationChannel)
            notificationBuilder =
                NotificationCompat.Builder(this, "com.google.android.exoplayer2").apply {
                    // Compact view indexes follow addAction order: 0 previous, 1 play/pause, 2
                    // next.
                    setStyle(
                        MediaStyle().setShowActionsInCompactView(
                            0,
                            1,
                            2
                        )
                    )
                    setContentTitle(title)
                    setContentText(mArtist)
                    setSmallIcon(R.drawable.ic_file_music)
                    setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    // Priority applies to notifications shown without channels; with a channel,
                    // the channel importance governs.
                    priority = NotificationManager.IMPORTANCE_HIGH
                    val intent = Intent(this@MusicService, HomeActivity::class.java)
                    // Marks activity launches from a tap on the notification with
                    // from_notification=true. FLAG_UPDATE_CURRENT refreshes the extras of an
                    // existing PendingIntent.
                    intent.putExtra("from_notification", true)
                    val pendingIntent = PendingIntent.getActivity(
                        this@MusicService, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    setContentIntent(pendingIntent)
                    // Ongoing only while playing, so a paused notification can be swiped away.
                    setOngoing(isPlaying)
                    val largeIcon = g1
                    // Oversized bitmaps are scaled to fit the compat large-icon box with aspect
                    // kept: scale = min(maxW / w, maxH / h). E.g. box 200x100 and a 400x400 bitmap
                    // give min(0.5, 0.25) = 0.25, so 100x100. Math.max(1, ...) prevents division
                    // by zero, and ceil rounds partial pixels up.
                    if (largeIcon != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                        val resources = mContext.resources
                        val maxWidth = resources.getDimensionPixelSize(
                            R.dimen.compat_notification_large_icon_max_width
                        )
                        val maxHeight = resources.getDimensionPixelSize(
                            R.dimen.compat_notification_large_icon_max_height
                        )
                        if (largeIcon.width > maxWidth || largeIcon.height > maxHeight) {
                            val scale =
                                Math.min(
                                    maxWidth.toDouble() / Math.max(
                                        1, largeIcon.width
                                    ).toDouble(), maxHeight.toDouble() / Math.max(
                                        1, largeIcon.height
                                    )
                                        .toDouble()
                                )
                            g1 = Bitmap.createScaledBitmap(
                                largeIcon,
                                Math.ceil((largeIcon.width.toDouble() * scale)).toInt(),
                                Math.ceil((largeIcon.height.toDouble() * scale)).toInt(),
                                true
                            )
                        }
                    }
                    setLargeIcon(g1)
                    val stopIntent = Intent(this@MusicService, MusicService::class.java)
                    // Swiping the notification away sends this extra back to onStartCommand, which
                    // pauses and tears the player down. FLAG_CANCEL_CURRENT replaces any earlier
                    // PendingIntent with request code 2.
                    stopIntent.putExtra("NOTIFICATION_DISMISSED", "NOTIFICATION_DISMISSED")
                    val dismissIntent = PendingIntent.getService(
                        this@MusicService,
                        2,
                        stopIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT
                    )
                    setDeleteIntent(dismissIntent)
                    addAction(
                        R.drawable.ic_skip_previous, "Previous", createControlIntent(
                            this@MusicService, MusicActions.ACTION_PREVIOUS, false, 2
                        )
                    )
                    addAction(
                        notificationAction, "Play/Pause", createControlIntent(
                            this@MusicService, MusicActions.ACTION_PLAY_PAUSE, false, 2
                        )
                    )
                    addAction(
                        R.drawable.ic_skip_next, "Next", createControlIntent(
                            this@MusicService, MusicActions.ACTION_NEXT, false, 2
                        )
                    )
                    setChannelId("com.selnobex.tote.NOTIFICATIONS")
                }
            // Reusing id 78 means each call replaces the same notification instead of adding
            // another.
            startForeground(78, notificationBuilder?.build())
        }
    }

    /**
     * Full teardown, but it returns at once while the player is playing, so callers pause first.
     * It clears the queue and current song, releases the player, stops receivers and focus, and
     * ends the service. serviceInitialized goes false so the next play re-runs initService.
     */
    private fun destroyPlayer() {
        Timber.d("MusicService destroyPlayer getIsPlaying()=${playbackState.isPlaying()}")
        if (playbackState.isPlaying()) return
        currentSong = null
        audioQueueHelper.songQueue.clear()
        audioQueueHelper.updateCurrentSong(null)
        exoPlayer?.stop(false)
        exoPlayer?.release()
        exoPlayer = null
        audioVideoRemoteControlHelper.shuffleEnabled = false
        songStateChanged(false)
        eventBus.post(CurrentSongEvent(null))
        eventBus.post(PlayerHideEvent(true))
        serviceInitialized = false
        // The media-button receiver and audio focus are released only when repeatEnabled is false;
        // otherwise they stay in place after the player is gone.
        if (!audioVideoRemoteControlHelper.repeatEnabled) {
            val mediaButtonReceiver = ComponentName(
                packageName, RemoteControlReceiver::class.java.name
            )
            audioManager?.unregisterMediaButtonEventReceiver(mediaButtonReceiver)
            abandonAudioFocus()
        }
        // Cancels id 11111 through notificationProvider. The playback notification posted under 78
        // is removed by stopForeground(true) on the next line.
        notificationProvider.cancelNotification(11111, notificationManager)
        stopForeground(true)
        stopSelf()
    }

    /**
     * Decides what follows a song that failed or could not be decoded. With repeat off, a one-item
     * queue or a history covering the whole queue reloads the last history entry paused, through
     * songFinishing and restartSong. With the queue empty the player is closed down entirely.
     */
    private fun handleSongEnd() {
        if (audioQueueHelper.songQueue.size > 0) {
            if (!prefsUtil.prefs.getBoolean(MusicActions.PREF_REPEAT, true)) {
                when (audioQueueHelper.songQueue.size) {
                    0 -> return
                    1 -> {
                        songFinishing = true
                        restartSong()
                    }
                    // A when branch may match a runtime value: it fires when the queue size equals
                    // the history length. E.g. queue 3 with history [0, 2, 1] reloads index 1
                    // paused.
                    playedSongIndexes.size -> {
                        songFinishing = true
                        restartSong()
                    }
                    else -> setupNextSong(false)
                }
            } else {
                if (prefsUtil.prefs.getBoolean(MusicActions.PREF_REPEAT_ONE, false)) {
                    restartSong()
                } else setupNextSong(false)
            }
        } else {
            showToast(getString(R.string.closing_music_player))
            audioQueueHelper.isPlaying = (false)
            exoPlayer?.playWhenReady = (false)
            songStateChanged(false)
            if (eventBus.hasSubscriberForEvent(PlaybackStateEvent::class.java))
                eventBus.post(PlaybackStateEvent(0, currentSong))
            destroyPlayer()
        }
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        Timber.d("MusicService.onLoadingChanged onLoadingChanged=$isLoading")
    }

    /**
     * A source error from an HTTP data source whose message mentions an EOFException is treated as
     * a normal end of track. Every other error removes the current song from the queue and history
     * and then continues through handleSongEnd.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        val cause = if (error.type == ExoPlaybackException.TYPE_SOURCE) error.sourceException else null
        if (cause is HttpDataSource.HttpDataSourceException && (cause.message ?: "").contains(
                "java.io.EOFException"
            )
        ) {
            onPlayerStateChanged(true, Player.STATE_ENDED)
        } else {
            var errorMessage: String
            if (cause is UnrecognizedInputFormatException) {
                errorMessage = getString(R.string.unsupported_audio) + " : ${currentSong?.storageSource?.path}"
                showToast(errorMessage)
            } else {
                errorMessage =
                    getString(R.string.file_not_found_music_player) + " : ${currentSong?.storageSource?.path}"
                showToast(errorMessage)
            }
            removeCurrentSong()
            handleSongEnd()
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // Injection must happen before anything touches the @Inject fields, including eventBus on
        // the next line.
        AppComponentHolder.component!!.injectMusicService(this)
        eventBus.register(this)
        audioVideoRemoteControlHelper.shuffleEnabled = (true)
        // Created on the main thread in onCreate, so posted runnables run on the main looper.
        mainHandler = Handler()
        val mediaButtonReceiver = ComponentName(
            packageName, RemoteControlReceiver::class.java.name
        )
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Routes hardware media-button presses to RemoteControlReceiver until destroyPlayer
        // unregisters it.
        audioManager?.registerMediaButtonEventReceiver(mediaButtonReceiver)
        isOreoOrLater {
            audioFocusHelper = AudioFocusHelper(applicationContext)
        }
    }

    /**
     * Only detaches from EventBus. Player release and receiver cleanup happen in destroyPlayer,
     * not here.
     */
    override fun onDestroy() {
        Timber.d("MusicService.onDestroy")
        eventBus.unregister(this)
        super.onDestroy()
    }

    /**
     * Any storage connect or disconnect stops playback and tears the player down when the current
     * song comes from a storage SDK source. Songs from other sources keep playing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevingDeviceRelatedEvent(event: BaseApplication.DeviceEvent2) {
        when (event) {
            is BaseApplication.DeviceEvent2.DeviceConnectedEvent,
            is BaseApplication.DeviceEvent2.DeviceDisconnectedEvent -> {
                val storageDevice = currentSong?.storageSource ?: return
                if (storageDevice.isStorageSDK()) {
                    if (eventBus.hasSubscriberForEvent(PlaybackStateEvent::class.java))
                        eventBus.post(PlaybackStateEvent(0, currentSong))
                    pauseSong()
                    destroyPlayer()
                }
            }
            else -> {}
        }
    }

    /**
     * The dismiss extra is checked before the action switch, so one intent can both tear down and
     * run an action.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("MusicService.onStartCommand action = ${intent?.action}")
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                if (extras.get("NOTIFICATION_DISMISSED") == "NOTIFICATION_DISMISSED") {
                    Timber.d("MusicService.onStartCommand destroy service")
                    pauseSong()
                    destroyPlayer()
                    // Unlike ACTION_STOP, this event is posted after destroyPlayer, so it carries
                    // currentSong as that call left it (null when teardown completed).
                    if (eventBus.hasSubscriberForEvent(PlaybackStateEvent::class.java))
                        eventBus.post(PlaybackStateEvent(0, currentSong))
                }
            }
        }
        when (intent?.action) {
            MusicActions.ACTION_INIT -> if (!serviceInitialized) initService()
            MusicActions.ACTION_SETUP_NEXT -> setupNextSong(true)
            // Previous: within the first 5000 ms of the current song, and with an earlier song in
            // the history, drops the current entry and replays the one before without re-recording
            // it. Otherwise it restarts the current song. E.g. history [4, 1, 3] at 2000 ms
            // becomes [4, 1] and plays 1.
            MusicActions.ACTION_PREVIOUS -> if (audioQueueHelper.songQueue.isEmpty()) {
                stopPlayback()
            } else {
                if (playedSongIndexes.size > 1) {
                    val currentPosition = exoPlayer?.currentPosition ?: 0L
                    if (currentPosition < 5000) {
                        playedSongIndexes.removeAt(playedSongIndexes.size - 1)
                        val previousIndex = playedSongIndexes[playedSongIndexes.size - 1]
                        playSongAt(previousIndex, false, true)
                    } else {
                        restartSong()
                    }
                } else {
                    restartSong()
                }
            }
            MusicActions.ACTION_PAUSE -> pauseSong()
            MusicActions.ACTION_PLAY_PAUSE -> {
                if (playbackState.isPlaying()) {
                    pauseSong()
                } else {
                    // RemoteControlEvent(true) is posted only when repeatEnabled is true, and
                    // before focus is requested and playback resumed.
                    if (audioVideoRemoteControlHelper.repeatEnabled) eventBus.post(RemoteControlEvent(true))
                    requestAudioFocus()
                    resumeSong()
                }
            }
            MusicActions.ACTION_NEXT -> setupNextSong(true)
            MusicActions.ACTION_IGNORED -> {
                // nothing to do for this action in the service
            }
            MusicActions.ACTION_PLAY_SONG -> {
                if (!serviceInitialized) {
                    initService()
                }
                val currentAudioIndex = audioQueueHelper.currentIndex
                Timber.d("MusicService.playSong")
                playSongAt(currentAudioIndex, true, true)
            }
            MusicActions.ACTION_STOP -> {
                pauseSong()
                if (eventBus.hasSubscriberForEvent(PlaybackStateEvent::class.java))
                    eventBus.post(PlaybackStateEvent(0, currentSong))
                destroyPlayer()
            }
            MusicActions.ACTION_CLEAR_HISTORY -> {
                playedSongIndexes.clear()
                eventBus.post(MusicEvent())
            }
            // Treats audioQueueHelper.progress as seconds and seeks in milliseconds, then writes
            // the millisecond value back. E.g. progress 42 seeks to 42000, and progress becomes
            // 42000.
            MusicActions.ACTION_SEEK -> exoPlayer?.let {
                val amount = audioQueueHelper.progress * 1000
                it.seekTo(amount.toLong())
                audioQueueHelper.progress = amount
                // While already playing, resumeSong re-runs the playing-state sync after the jump.
                if (exoPlayer?.isPlaying == true) resumeSong()
            }
            MusicActions.ACTION_REQUEST_FOCUS -> requestAudioFocus()
            MusicActions.ACTION_ABANDON_FOCUS -> {
                // isMusicActive reports music from any app, not only this player; pause and focus
                // release happen only when something is playing.
                if (audioManager?.isMusicActive == true) {
                    pauseSong()
                    abandonAudioFocus()
                }
            }
            MusicActions.ACTION_VOLUME_UP -> audioManager?.adjustStreamVolume(
                AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI
            )
            MusicActions.ACTION_VOLUME_DOWN -> audioManager?.adjustStreamVolume(
                AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI
            )
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Pauses, releases focus and clears the current song without releasing the player or leaving
     * the foreground. Any exception is swallowed so callers always continue.
     */
    private fun stopPlayback() {
        try {
            exoPlayer?.playWhenReady = (false)
            abandonAudioFocus()
            currentSong = null
            eventBus.post(CurrentSongEvent(null))
            songStateChanged(false)
        } catch (e: Exception) {
        }
    }

    /**
     * Resets per-session state: a fresh history list, no current song, a new headset receiver and
     * no pending resume.
     */
    private fun initService() {
        Timber.d("ExoplayerMusicService.initService")
        playedSongIndexes = ArrayList()
        currentSong = null
        headsetPlugReceiver = HeadsetPlugReceiver()
        resumeOnFocus = (false)
        serviceInitialized = (true)
    }

    /**
     * Does nothing when the queue is empty; otherwise it stops output and publishes the paused
     * state.
     */
    private fun pauseSong() {
        val queueSize = audioQueueHelper.songQueue.size
        if (queueSize == 0) {
            return
        }
        Timber.d("MusicService.pauseSong simpleExoPlayer?.playbackState=${exoPlayer?.playbackState}")
        audioQueueHelper.isPlaying = (false)
        exoPlayer?.playWhenReady = (false)
        songStateChanged(false)
    }

    /**
     * Removes the current queue item and rewrites the history so its indexes still point at the
     * same songs after everything later in the queue shifts down by one.
     */
    private fun removeCurrentSong() {
        val audio = audioQueueHelper.getQueueItem(audioQueueHelper.currentIndex)
        // Entries equal to currentIndex are dropped before the later ones are moved down.
        playedSongIndexes.removeAll { it == audioQueueHelper.currentIndex }
        // E.g. currentIndex 2 with history [0, 2, 3, 1] becomes [0, 3, 1] and then [0, 2, 1].
        playedSongIndexes.forEachIndexed { index, i ->
            if (audioQueueHelper.currentIndex < i) {
                playedSongIndexes[index] = i - 1
            }
        }
        // List.remove deletes the first element equal to the item fetched above.
        audioQueueHelper.songQueue.remove(audio)
    }

    /**
     * Sets audioVideoRemoteControlHelper.shuffleEnabled to true and, inside isOreoOrLater, asks
     * for focus with this service as the focus listener.
     */
    private fun requestAudioFocus() {
        audioVideoRemoteControlHelper.shuffleEnabled = (true)
        isOreoOrLater {
            audioFocusHelper?.requestAudioFocus(this)
        }
    }

    /**
     * These overrides are no-ops; the service reacts only to state changes, loading changes and
     * errors.
     */
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
    }

    override fun onTracksChanged(p0: TrackGroupArray, p1: TrackSelectionArray) {
    }

    override fun onSeekProcessed() {
    }

    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onPlaybackParametersChanged(p0: PlaybackParameters) {
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    /**
     * Every loss, including transient and duck-able ones, pauses a playing song and remembers to
     * resume. A gain resumes only that case, so a song the user paused stays paused.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (resumeOnFocus) {
                    resumeSong()
                }
                resumeOnFocus = false
            }
            AudioManager.AUDIOFOCUS_LOSS,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> if (playbackState.isPlaying()) {
                resumeOnFocus = true
                pauseSong()
            } else {
                resumeOnFocus = false
            }
        }
    }

    /**
     * Reloads the last history entry, which is the current song, from its start. firstMove is
     * false so the history is not extended. With an empty history it only publishes a stopped
     * state.
     */
    private fun restartSong() {
        Timber.d("MusicService.restartSong playedSongIndexes=$playedSongIndexes")
        if (playedSongIndexes.isNotEmpty()) {
            val previousIndex =
                (playedSongIndexes[playedSongIndexes.size - 1])
            playSongAt(previousIndex, false, true)
        } else {
            songStateChanged(false)
        }
    }

    /**
     * An empty queue stops playback. With no current song it advances through setupNextSong;
     * otherwise it resumes the loaded player. In both non-empty paths the playing state is then
     * published.
     */
    private fun resumeSong() {
        Timber.d("MusicService.resumeSong")
        if (audioQueueHelper.songQueue.isEmpty()) {
            stopPlayback()
            return
        }
        if (currentSong == null) {
            setupNextSong(true)
        } else {
            exoPlayer?.playWhenReady = true
            requestAudioFocus()
        }
        songStateChanged(true)
    }

    /**
     * Fallback artwork from BitmapSingleFactory. Errors are ignored, so the notification is only
     * refreshed when a bitmap arrives.
     */
    private fun loadArtwork() {
        val thumbnailSingle = Single.create(BitmapSingleFactory(this))
        artworkDisposable = thumbnailSingle.ioToMainSingle()
            .subscribe({ bitmap ->
                applyArtworkToNotification(this, bitmap)
            }, ErrorIgnoringConsumer())
    }

    /**
     * Swallows the error so a failed artwork load does not reach RxJava's global error handler.
     */
    private class ErrorIgnoringConsumer<T> : Consumer<T> {
        override fun accept(t: T) {
        }
    }

    /**
     * Records the index, resolves the queue entry to an Audio and starts the per-song load. Once
     * the history holds as many entries as the queue, it restarts as [index]. The index is clamped
     * to the last slot, e.g. index 5 in a queue of 3 becomes 2.
     */
    private fun playSongAt(index: Int, firstMove: Boolean, playOnLoad: Boolean) {
        disposeIfActive(songDisposable)
        if (audioQueueHelper.songQueue.isEmpty()) {
            stopPlayback()
            return
        }
        if (firstMove) {
            if (playedSongIndexes.size >= audioQueueHelper.songQueue.size) {
                playedSongIndexes.clear()
                playedSongIndexes.add(index)
            } else playedSongIndexes.add(index)
        }
        songPosition = Math.min(index, audioQueueHelper.songQueue.size - 1)
        // Runs with the resolved Audio, directly or after an async load. It builds a new player
        // for the song and starts the URI lookup whose result PlayStartHandler receives along with
        // playOnLoad. A missing song or source is removed from the queue and handled as a failed
        // song.
        val handleAudioSingle: (Audio) -> Unit = { audio ->
            currentSong = audio
            audioQueueHelper.updateCurrentSong(currentSong)
            audioQueueHelper.currentIndex = songPosition
            exoPlayer?.stop(true)
            Timber.d("MusicService.startExoPlayer mCurrSong=${currentSong?.songName}")
            val song = currentSong
            val fileSource = song?.storageSource
            if (song != null && fileSource != null) {
                // The extension is lowercased with Lingver's current locale before being compared.
                val extension = song.fileName?.let {
                    it.separateNameAndExtensionText().second
                        ?.lowercase(Lingver.getInstance().locale)
                }
                // AAC files get larger buffers
                val loadControl = if (extension == "aac") {
                    // Parameters are min buffer, max buffer, buffer before start and buffer after
                    // a rebuffer, all 600000 ms. The player therefore waits for that much data, or
                    // the end of the file, before starting.
                    DefaultLoadControl.Builder()
                        .setBufferDurationsMs(600000, 600000, 600000, 600000)
                        .createDefaultLoadControl()
                } else {
                    DefaultLoadControl()
                }
                val player = SimpleExoPlayer.Builder(this, DefaultRenderersFactory(this))
                    .setLoadControl(loadControl)
                    .build()
                // The previous player is released once its replacement exists, so exoPlayer is
                // never left null while the progress loop may still read it.
                exoPlayer?.release()
                exoPlayer = player
                // Each new player needs this listener again, or the state and error callbacks
                // above stop arriving.
                player.addListener(this)
                songDisposable = ThumbnailLoader.toUriSingle(fileSource, this)
                    .ioToMainSingle()
                    .subscribe(PlayStartHandler(this, playOnLoad), PlayErrorHandler)
            } else {
                showToast(getString(R.string.message_failed_tp_play_music))
                removeCurrentSong()
                handleSongEnd()
            }
        }
        // Queue entries come in two kinds: an Audio is played at once, while a FileEntry is first
        // loaded into an Audio off the main thread. Any other kind is only logged.
        if (audioQueueHelper.getQueueItem(songPosition) is Audio) {
            val selectedAudio = audioQueueHelper.songQueue[songPosition]
            handleAudioSingle(selectedAudio as Audio)
        } else if (audioQueueHelper.getQueueItem(songPosition) is FileUtils.FileEntry) {
            val selectedItem = audioQueueHelper.songQueue[songPosition] as AudioQueueItem
            songDisposable = AudioLoader.toAudioSingle(selectedItem, this, databaseStatus)
                .ioToMainSingle()
                .subscribe(AudioConsumer(handleAudioSingle), ErrorLoggingConsumer())
        } else Timber.e("None")
    }

    /**
     * Adapts the Rx success callback to the Kotlin lambda by casting the emitted value to Audio.
     */
    private class AudioConsumer<T>(private val function: (t: Audio) -> Unit) : Consumer<T> {
        override fun accept(t: T) {
            val audio = t as Audio
            function(audio)
        }

    }

    /**
     * Logs a failed queue-item load; no song is played and the queue is left as it is.
     */
    private class ErrorLoggingConsumer<T> : Consumer<T> {
        override fun accept(t: T) {
            val error = t as Throwable
            Timber.e(error)
        }
    }
}
