/*
 * Shows the current audio track's metadata, artwork and transport controls, and turns button taps,
 * seek-bar drags and media keys into actions sent to the music service through
 * sendMusicServiceAction. Track data comes in three ways: this activity observes AudioQueueHelper
 * from onCreate until onDestroy, main-thread EventBus handlers receive song, loading,
 * playing-state, position and hide events, and onCreate and onResume read the queue directly.
 * bindAudio is the central path: it fills the labels, sets the seek-bar range and starts artwork
 * loading. currentAudio is the shared state; handlers compare its storage path to skip needless
 * rebinds. Repeat and shuffle modes are kept in PrefsUtils, and the button tints are redrawn from
 * those preferences after each change.
 */
package com.selnobex.tote.ui.musicplayerscreen

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.Toast

import androidx.core.content.ContextCompat

import app.sync.folders.DatabaseStatus
import app.databinding2.MusicPlayerActivityBinding
import app.musicplayer.AlbumArtLoader
import app.musicplayer.AlbumArtResultConsumer
import app.musicplayer.BlurAlbumArtOnSubscribe
import app.musicplayer.FunctionConsumer
import app.musicplayer.LoadAlbumArtCallable
import app.musicplayer.MusicPlayerClickListener
import app.musicplayer.MusicPlayerPresenter
import app.cache.DebouncedClickListener
import app.cache.PrefsUtils
import app.audio.metadata.AudioQueueHelper
import app.audio.metadata.BitmapSingleFactory
import app.audio.metadata.CurrentSongEvent
import app.audio.metadata.LoadingEvent
import app.audio.metadata.MusicActions
import app.audio.metadata.PlaybackStateEvent
import app.audio.metadata.PlayerHideEvent
import app.audio.metadata.PlayingStateEvent
import app.audio.metadata.AudioLoader
import app.cache.glide.ThumbnailLoader
import app.ext.disposeIfActive
import app.ext.ioToMainSingle
import app.ext.sendMusicServiceAction
import com.yariksoffice.lingver.Lingver

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.fileinfo.FileInfoActivity
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.musicutil.Audio

import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.util.Observable
import java.util.Observer

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Implements MusicPlayerView for its presenter, SeekBar.OnSeekBarChangeListener for its own seek
 * bar, and java.util.Observer so that AudioQueueHelper can push queue changes to update().
 */
class MusicPlayerActivity : BaseActivity<MusicPlayerActivityBinding, MusicPlayerView, MusicPlayerPresenter>(),
        MusicPlayerView, SeekBar.OnSeekBarChangeListener, Observer {
    @Inject lateinit var prefsUtil: PrefsUtils
    /**
     * The track last bound to the screen. Event handlers compare its storage path against incoming
     * items, and the info menu item sends it to FileInfoActivity.
     */
    var currentAudio: Audio? = null
    @Inject lateinit var audioQueueHelper: AudioQueueHelper
    /**
     * Only the internal-storage artwork load assigns this. bindAudio disposes it before starting a
     * new load, so an earlier track's result is not delivered after a newer one.
     */
    var artworkDisposable: Disposable? = null
    @Inject lateinit var databaseStatus: DatabaseStatus
    /**
     * Receiving Song metadata update when it is changed
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(currentSongEvent: CurrentSongEvent) {
        // Events with a null audio are ignored and the screen keeps its current track.
        val audioSdkStorage = currentSongEvent.audio
        if (audioSdkStorage != null) {
            // Kotlin's nullable equals treats two null paths as equal, so two tracks that both
            // lack a storage source also count as the same track and skip the rebind.
            if (currentAudio != null &&
                    currentAudio!!.storageSource?.path.equals(
                            audioSdkStorage.storageSource?.path)) {
                return
            } else {
                currentAudio = currentSongEvent.audio
                bindAudio(currentAudio)
            }
        }
    }

    override fun injectDependencies(activityComponent: ActivityComponent) {
        activityComponent.injectMusicPlayer(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers for queue changes. The matching deleteObserver call is in onDestroy; without
        // it the helper would keep calling update() on a destroyed activity.
        audioQueueHelper.addObserver(this)
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val window = this.window
        // update the status bar color
        window.statusBarColor = Color.parseColor("#599740")

        // Reads the saved repeat mode, so the icon is correct before any click.
        updateRepeatButton()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)

        binding.toolbar.setNavigationOnClickListener(MusicPlayerClickListener(this))
        io.reactivex.Observable.create<Boolean> { v ->
            v.onNext(true)
            v.onComplete()
        }
        // This spinner stays visible until bindAudio or loadDefaultArtwork hides it.
        binding.progressMetadata.visibility = View.VISIBLE
        binding.seekBar.setPadding(0, 0, 0, 0)
        // Restores the shuffle tint from preferences. The click handler below keeps the preference
        // and the tint in step.
        val isShuffleOn = prefsUtil.isShuffleOn
        updateShuffleTint(isShuffleOn, binding.random)



        binding.play.setOnTelemetryClickListener(
            "music_player_activity_play_pause_clicked") {
            sendMusicServiceAction(MusicActions.ACTION_PLAY_PAUSE)
        }

        // Shuffle cannot apply to a single-item queue. The repeat handler turns the button back on
        // only when the queue holds more than one item.
        if (audioQueueHelper.songQueue.size == 1) {
            binding.random.isEnabled = false
        }


        // The listener is built with a 1000 ms value. Only onSingleClick sends ACTION_NEXT;
        // onRepeatClick does nothing.
        binding.next.setOnTelemetryClickListener("video_viewer_activity_next_clicked",
            object : DebouncedClickListener(1000L) {
                override fun onSingleClick(v: View?) {
                    this@MusicPlayerActivity.sendMusicServiceAction(MusicActions.ACTION_NEXT)
                }

                override fun onRepeatClick() {
                }

            })

        binding.previous.setOnTelemetryClickListener(
            "video_viewer_activity_previous_clicked",
            object : DebouncedClickListener(1000L) {
                override fun onSingleClick(v: View?) {
                    this@MusicPlayerActivity.sendMusicServiceAction(MusicActions.ACTION_PREVIOUS)
                }

                override fun onRepeatClick() {
                }
            })


        // Cycles the repeat mode: 0 to REPEAT_ALL to REPEAT_ONE and back to 0. Any other stored
        // value matches no branch, so only the button is redrawn. isAutoPlay is true only in
        // REPEAT_ONE, and entering that mode also turns shuffle off.
        binding.repeat.setOnTelemetryClickListener("music_player_activity_auto_play_clicked") {
            val repeatMode = prefsUtil.getRepeatMode()
            when (repeatMode) {
                0 -> {
                    prefsUtil.setRepeatMode(MusicActions.REPEAT_ALL)
                    prefsUtil.setRepeatEnabled(true)
                    prefsUtil.isAutoPlay = false
                    if (audioQueueHelper.songQueue.size > 1) {
                        binding.random.isEnabled = true
                    }


                }
                MusicActions.REPEAT_ALL -> {

                    prefsUtil.setRepeatMode(MusicActions.REPEAT_ONE)
                    prefsUtil.setRepeatEnabled(true)
                    prefsUtil.isAutoPlay = true
                    prefsUtil.isShuffleOn = false
                    updateShuffleTint(prefsUtil.isShuffleOn, binding.random)

                }
                MusicActions.REPEAT_ONE -> {
                    prefsUtil.setRepeatMode(0)
                    prefsUtil.setRepeatEnabled(false)
                    prefsUtil.isAutoPlay = false
                    if (audioQueueHelper.songQueue.size > 1) {
                        binding.random.isEnabled = true
                    }

                }


            }
            updateRepeatButton()
        }

        // Shuffle flips only when the queue holds more than one item. Whatever the queue size, a
        // REPEAT_ONE mode is then lowered to REPEAT_ALL. This mirrors the repeat handler, which
        // turns shuffle off when entering REPEAT_ONE.
        binding.random.setOnTelemetryClickListener("video_viewer_activity_video_random_clicked") {
            if ((audioQueueHelper.songQueue.size > 1)) {
                val shuffleMode = prefsUtil.isShuffleOn
                prefsUtil.isShuffleOn = !shuffleMode
                updateShuffleTint(!shuffleMode, binding.random)

            }
            if (prefsUtil.getRepeatMode() == MusicActions.REPEAT_ONE) {
                prefsUtil.setRepeatMode(MusicActions.REPEAT_ALL)
                updateRepeatButton()
            }

        }
        binding.seekBar.setOnSeekBarChangeListener(this)
        // Runs only when the controls' bottom edge moves. Album and artist text stay visible only
        // if the album-art card's smaller measured side is over 90 px: a 120x200 card shows them,
        // an 80x200 card hides them. INVISIBLE keeps their layout space.
        binding.controlsLayout?.addOnLayoutChangeListener(
            object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    if (bottom != oldBottom) {
                        if (Math.min(binding.cardAlbumArt.measuredWidth,
                                        binding.cardAlbumArt.measuredHeight) > 90) {
                            binding.albumName.visibility = View.VISIBLE
                            binding.songArtist.visibility = View.VISIBLE
                        } else {
                            binding.albumName.visibility = View.INVISIBLE
                            binding.songArtist.visibility = View.INVISIBLE
                        }
                    }
                }
            })
        // When no CurrentSongEvent has filled currentAudio yet, the screen starts from the queue's
        // current item.
        if (currentAudio == null) {
            val currentItem = audioQueueHelper.currentItem
            if (currentItem != null) {

                if (currentItem is Audio) {
                    currentAudio = currentItem as Audio?
                    bindAudio(currentAudio)
                } else if (currentItem is FileUtils.FileEntry) {
                }

                // Sets the play icon without checking playback state. onResume, which runs after
                // onCreate, then sets the right icon from isPlaying.
                binding.play?.setImageResource(R.drawable.ic_play_icon)

            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_musicplayer
    }

    override fun closeScreen() {
        finish()
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_music_player, menu)
        return true
    }

    override fun onDestroy() {
        audioQueueHelper.deleteObserver(this)
        super.onDestroy()
    }

    /**
     * Media and volume keys are forwarded to the service, and every key still reaches super, so
     * default handling also runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> sendMusicServiceAction(MusicActions.ACTION_PLAY_PAUSE)
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> sendMusicServiceAction(MusicActions.ACTION_PREVIOUS)
            KeyEvent.KEYCODE_MEDIA_NEXT -> sendMusicServiceAction(MusicActions.ACTION_NEXT)
            KeyEvent.KEYCODE_VOLUME_UP -> sendMusicServiceAction(MusicActions.ACTION_VOLUME_UP)
            KeyEvent.KEYCODE_VOLUME_DOWN -> sendMusicServiceAction(MusicActions.ACTION_VOLUME_DOWN)
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {

            R.id.action_info -> {
                val audio = currentAudio
                // With no track bound yet, a toast is shown instead of opening the info screen,
                // and only if the message text is not blank.
                if (audio == null) {

                    val message = getString(R.string.song_data_load_progress_message)
                    if (!message.isBlank()) {
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    trackButtonClick("music_player_activity_info_clicked")
                    // A zero or negative duration is multiplied by 1000 before being passed on;
                    // an unknown (null) one is passed on as it is.
                    if (audio.songDuration?.let { it <= 0L } == true) {
                        audio.songDuration = audio.songDuration?.times(1000)
                    }

                    val intent = Intent(this, FileInfoActivity::class.java)
                    intent.putExtra("AUDIO", audio)
                    startActivity(intent)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    /**
     * Also fires for progress set in code, such as bindAudio or PlaybackStateEvent, so the elapsed
     * label and play/pause icon refresh on every position change.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val timeFormatted = formatTime(progress)
        binding.elapsedText?.text = timeFormatted
        if (audioQueueHelper.isPlaying == true) {
            binding.play?.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_pause_icon)
            )
        } else {
            binding.play?.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_play_icon)
            )
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onResume() {
        super.onResume()

        if (audioQueueHelper.isPlaying == true) {
            binding.play?.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_pause_icon)
            )
        } else {
            binding.play?.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_play_icon)
            )
        }
    }

    /**
     * The chosen position is written to AudioQueueHelper first, so it is already set when
     * ACTION_SEEK is sent.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        audioQueueHelper.progress = seekBar.progress
        sendMusicServiceAction(MusicActions.ACTION_SEEK)
    }


    /**
     * Splits seconds into hours, minutes and seconds, each zero-padded with the Lingver locale.
     * For example, 3725 gives 1, 2, 5 and "01:02:05", while 125 gives "02:05". The hour part is
     * added only above 3600.
     */
    fun formatTime(second: Int): String {

        val sb = StringBuilder(8)

        val hour = second / 3600

        val res1 = second % 3600

        val minute = res1 / 60

        val res2 = res1 % 60

        if (second > 3600) {

            sb.append(String.format(Lingver.getInstance().locale, "%02d", hour)).append(":")

        }

        return sb.append(String.format(Lingver.getInstance().locale, "%02d", minute)).append(":")

                .append(String.format(Lingver.getInstance().locale, "%02d", res2)).toString()

    }


    /**
     * Builds a bitmap on the io thread, blurs it in a second io-to-main step, then crossfades the
     * pair's second element into the thumbnail. On success or error the cover gets the generic
     * music icon and the spinner is hidden. This subscription is not stored in artworkDisposable.
     */
    fun loadDefaultArtwork() {
        Single.create(
            BitmapSingleFactory(this)).ioToMainSingle().flatMap { bitmap ->
            Single.create(BlurAlbumArtOnSubscribe(this, bitmap)).ioToMainSingle()
        }.subscribe({
            binding.progressMetadata?.visibility = View.GONE
            binding.coverImage?.setImageDrawable(
                ContextCompat.getDrawable(this@MusicPlayerActivity, R.drawable.ic_file_music_large))

            crossfadeArtwork(it.second)
        }, {
            binding.progressMetadata?.visibility = View.GONE
            binding.coverImage?.setImageDrawable(
                ContextCompat.getDrawable(this@MusicPlayerActivity, R.drawable.ic_file_music_large))
        })
    }

    /**
     * Off and unrecognised modes get the gray tint. REPEAT_ALL and REPEAT_ONE get the player tint,
     * and REPEAT_ONE also gets its own icon.
     */
    fun updateRepeatButton() {
        val repeatMode = prefsUtil.getRepeatMode()
        when (repeatMode) {

            0 -> {

                binding.repeat.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_repeat))
                binding.repeat.imageTintList = ColorStateList.valueOf(
                    getColor(R.color.grayish))
            }
            MusicActions.REPEAT_ALL -> {

                binding.repeat.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_repeat))
                binding.repeat.imageTintList = ColorStateList.valueOf(
                    getColor(R.color.musicplayer_icon_tint))

            }
            MusicActions.REPEAT_ONE -> {
                val repeatOneDrawable = ContextCompat.getDrawable(this, R.drawable.ic_repeat_one)
                binding.repeat.setImageDrawable(repeatOneDrawable)
                binding.repeat.imageTintList = ColorStateList.valueOf(
                    getColor(R.color.musicplayer_icon_tint))

            }

            else -> {

                binding.repeat.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_repeat))
                binding.repeat.imageTintList = ColorStateList.valueOf(
                    getColor(R.color.grayish))
            }

        }
    }

    override fun update(o: Observable?, arg: Any?) {
        // Notifications from other observables, or those arriving while the activity is finishing
        // or destroyed, are dropped. There is no path check here, so every queue notification
        // rebinds.
        if (o is AudioQueueHelper) {
            if (!isDestroyed && !isFinishing) {
                val currentItem = audioQueueHelper.currentItem
                if (currentItem == null) {
                    return
                } else {
                    if (currentItem is Audio) {
                        currentAudio = currentItem as Audio?
                        bindAudio(currentAudio)
                    } else if (currentItem is FileUtils.FileEntry) {
                        // A FileEntry is first turned into an Audio off the main thread. Bind
                        // happens only on success; errors are just logged.
                        AudioLoader.toAudioSingle(currentItem, this, databaseStatus).ioToMainSingle().subscribe(
                            {
                                currentAudio = it as Audio?
                                bindAudio(currentAudio)
                            }, {
                            Timber.e(it)
                        })
                    }
                }

            }
        }
    }

    /**
     * Changes only the tint; callers save the preference themselves.
     */
    fun updateShuffleTint(isShuffleOn: Boolean, button: ImageButton) {
        if (isShuffleOn) {
            button.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(this, R.color.musicplayer_icon_tint)
            )

        } else {
            button.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(this, R.color.grayish)
            )
        }

    }

    fun bindAudio(currentAudio: Audio?) {
        if (currentAudio != null) {
            binding.progressMetadata?.visibility = View.VISIBLE
            // Shows the text after the last '/': "/music/a/song.mp3" gives "song.mp3". A path with
            // no slash gives lastIndexOf -1, so the whole path is shown.
            binding.fileNameText?.text =

                currentAudio.storageSource?.path?.let { it.substring(it.lastIndexOf("/") + 1) }

            binding.songArtist?.text =
                (if (currentAudio.artistName.isNullOrBlank()) getString(
                    R.string.unknown_artist) else currentAudio.artistName)
            var album = if (currentAudio.albumName.isNullOrBlank()) {
                getString(R.string.unknown_album)
            } else {
                currentAudio.albumName
            }
            // The year is appended as "Album - <year>" only when it is non-empty and not the
            // literal text "null", compared ignoring case. Without the albumName view the text is
            // never set.
            binding.albumName?.let { albumText ->
                currentAudio.year?.let { year ->
                    if (year.isNotEmpty() && !year.equals("null", true)) {
                        album = "$album - $year"
                    }
                }
                albumText.text = album
            }

            // Clears the previous track's position before the new duration is known.
            binding.seekBar?.progress = 0
            binding.elapsedText?.text = "--:--"

            // songDuration is in milliseconds; max holds seconds. For example, 215000 gives 215
            // and the label "03:35". A null duration gives max 0, and both null and 0 show
            // "--:--".
            binding.seekBar?.max = currentAudio.songDuration?.let { (it / 1000).toInt() } ?: 0
            val durationLabel = if (currentAudio.songDuration == null || currentAudio.songDuration == 0L) {
                "--:--"
            } else {
                formatTime(binding.seekBar.max)
            }

            // Divided by 1000, the same scale used for songDuration above.
            binding.seekBar?.progress = audioQueueHelper.progress / 1000
            // Clears the old cover so the previous track's art is not shown while the new one
            // loads.
            binding.coverImage?.setImageBitmap(null)
            binding.durationText?.text = durationLabel

            val source = currentAudio.storageSource
            if (source != null) {
                if (artworkDisposable != null) {
                    disposeIfActive(artworkDisposable!!)
                }
                // Storage-SDK files try three sources in order: an artwork location turned into a
                // URI by ThumbnailLoader, then embedded artwork bytes, then the generic icon with
                // the spinner hidden. Neither async path here is kept in artworkDisposable.
                if (source.isStorageSDK()) {

                    val artwork = currentAudio.artWorkLocation

                    val artworkBytes = currentAudio.artWorkByteArray


                    val artworkBytesCallable =
                            AlbumArtLoader(this)
                    if (!(artwork.isNullOrEmpty())) {

                        (ThumbnailLoader
                                .toUriSingle(
                                    StorageSDKFileSource.storageSDKIOSource(artwork!!), this)).ioToMainSingle().subscribe(
                                FunctionConsumer(artworkBytesCallable),
                                { Timber.e(it) })

                    }
                    else if (artworkBytes != null) {
                        artworkBytesCallable.invoke(artworkBytes)
                    } else {
                        binding.progressMetadata.visibility = View.GONE
                        binding.coverImage?.setImageDrawable(
                            ContextCompat.getDrawable(this,
                                R.drawable.ic_file_music_large))
                    }

                } else {  // artwork for internal

                    // For other sources, LoadAlbumArtCallable runs on the io thread and
                    // AlbumArtResultConsumer receives the result. A null location starts no load.
                    val artwork = currentAudio.artWorkLocation
                    if (artwork != null) {
                        val loadArtworkCallable =
                                Single.fromCallable(LoadAlbumArtCallable(this,
                                    artwork))
                        artworkDisposable =
                                loadArtworkCallable.ioToMainSingle().subscribe(
                                        AlbumArtResultConsumer(this))
                    }
                }
            }


        } else {
            // A null track gets blurred default artwork and the "unknown" labels.
            binding.progressMetadata?.visibility = View.GONE
            loadDefaultArtwork()
            binding.fileNameText?.text = getString(R.string.unknown)
            binding.songArtist?.text = getString(R.string.unknown_artist)
            binding.albumName?.text = getString(R.string.unknown_album)

        }
    }

    /**
     * Receiving song loading status when service start preparing audio
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(loadingEvent: LoadingEvent) {
        // Shows or clears the buffering spinner and toolbar subtitle while the service prepares
        // audio.
        if (loadingEvent.isLoading) {
            binding.progressBuffer.visibility = View.VISIBLE
            binding.toolbar.subtitle = getString(R.string.buffering)
        } else {
            binding.progressBuffer.visibility = View.GONE
            binding.toolbar.subtitle = ""
        }
    }

    /**
     * Receiving Audio Status like isplaying , pause
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(playingState: PlayingStateEvent) {

        binding.play?.setImageDrawable(
            ContextCompat.getDrawable(this,
                if (playingState.isPlaying) R.drawable.ic_pause_icon else R.drawable.ic_play_icon))
    }


    /**
     * Closes the player screen
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(e: PlayerHideEvent) {
        // Ends this screen when the player is asked to hide.
        finish()

    }

    /**
     * Updates progress, duration and the current song from the playback state
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(audioData: PlaybackStateEvent) {
        // Position is applied before the isLesthanThreeSec check, so seek bar progress and max share
        // whatever unit the event uses.
        binding.seekBar?.progress = audioData.progress
        // A position update means buffering is over, so the buffering subtitle and spinner are
        // cleared.
        binding.toolbar.subtitle = ("")
        binding.progressBuffer.visibility = (View.GONE)
        var second = audioData.progress
        // Short-track positions are scaled down by 1000 before formatting: 2500 gives 2 and
        // "00:02". Otherwise 125 gives "02:05". This string uses the default locale, unlike
        // formatTime.
        if (audioData.isLesthanThreeSec) {
            second /= 1000
        }
        val elapsedTime = String.format("%02d:%02d", second / 60, second - (second / 60 * 60))

        binding.elapsedText?.text = elapsedTime


        // Stays 0 unless the branch below runs. The queue-item step further down reads it.
        var totalDuration: Long = 0

        // The duration label and max are reset in three cases: the first non-zero duration under
        // 10000 arrives while max is still 0, the label still shows "--:--", or the event's
        // duration differs from currentAudio's songDuration (a missing track or duration counts as
        // 0).
        if ((audioData.duration != 0 && binding.seekBar.max == 0 && audioData.duration < 10000)
                || binding.durationText?.text == "--:--"
                || audioData.duration.toLong() != (currentAudio?.songDuration ?: 0L)) {
            binding.seekBar?.max = audioData.duration

            var min = 0
            var sec = 0

            // Normal events give seconds: 215 becomes 3 min 35 s, so totalDuration is 215000.
            // Short-track events are scaled: 2500 becomes 0 min 2 s, so totalDuration is 2000.
            if (!audioData.isLesthanThreeSec) {
                min = audioData.duration / 60
                sec = audioData.duration - (min * 60)
            } else {
                min = 0
                sec = audioData.duration / 1000
            }
            val totalTime = String.format("%02d:%02d", min, sec)
            binding.durationText?.text = totalTime
            totalDuration = ((min * 60 + sec) * 1000).toLong()
        }
        if (audioQueueHelper.isPlaying == true) {
            binding.play?.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_pause_icon)
            )
        } else {
            binding.play?.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_play_icon)
            )
        }
        // If the event's item has the same path as the bound track, a missing or zero songDuration
        // is filled from totalDuration, which may itself be 0. A different path loads the item's
        // Audio, gives it totalDuration when positive, and rebinds.
        audioData.audioQueueItem?.let { item ->
            if (currentAudio != null
                    && currentAudio!!.storageSource?.path.equals(item.source?.path)) {
                if (currentAudio?.songDuration != null && currentAudio?.songDuration != 0L) {
                    Timber.d("No update  required")
                } else {
                    currentAudio?.songDuration = totalDuration
                }
            } else {
                AudioLoader.toAudioSingle(item, this, databaseStatus).ioToMainSingle().subscribe(
                    { audio ->
                        currentAudio = audio
                        if (totalDuration > 0 && audio != null) {
                            audio.songDuration = totalDuration
                        }
                        bindAudio(currentAudio)
                    }, {
                    Timber.e(it)
                })
            }
        }
    }

    /**
     * The first image is set directly. Later images fade from the current drawable over 200 ms,
     * and that drawable may itself be an earlier TransitionDrawable.
     */
    fun crossfadeArtwork(drawable: Drawable?) {
        if (binding.thumbnail?.drawable == null) {
            binding.thumbnail?.setImageDrawable(drawable)
        } else {
            val transitionDrawable =
                TransitionDrawable(arrayOf(binding.thumbnail?.drawable, drawable))
            binding.thumbnail?.setImageDrawable(transitionDrawable)
            transitionDrawable.startTransition(200)
        }


    }

}
