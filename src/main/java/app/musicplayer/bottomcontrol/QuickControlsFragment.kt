/*
 * Shows the current track in a bottom bar with play/pause, next and previous buttons, and opens
 * the full player when the bar is tapped. Button taps only send actions to the music service
 * through the activity. The UI is updated by three EventBus handlers for song, progress and
 * playing-state events. The fragment is registered with the bus in onCreate and unregistered in
 * onDestroy, so the handlers can run while no view exists; they reach views only through the
 * nullable binding. currentAudio is shared by the handlers and the click listeners, and it lets
 * the handlers skip redrawing a track that is already shown.
 */
package app.musicplayer.bottomcontrol

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.audio.metadata.AudioLoader
import app.audio.metadata.AudioQueueHelper
import app.audio.metadata.CurrentSongEvent
import app.audio.metadata.MusicActions
import app.audio.metadata.PlaybackStateEvent
import app.audio.metadata.PlayingStateEvent
import app.cache.PrefsUtils
import app.cache.glide.BitmapRequestListener
import app.databinding2.MusicPlayerBaseBinding
import app.ext.getGlideRequestManager
import app.ext.sendMusicServiceAction
import app.ext.separateSourceNameAndExtension
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.ui.base.BaseFragment
import com.selnobex.tote.ui.home.fragments.music.bottomplaybackcontrol.FragmentPlaybackControlView
import com.selnobex.tote.ui.musicplayerscreen.MusicPlayerActivity
import com.selnobex.tote.utils.musicutil.Audio
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Bottom playback control fragment showing the current track with
 * play/pause, next and previous buttons.
 */
class QuickControlsFragment : BaseFragment<MusicPlayerBaseBinding, FragmentPlaybackControlView,
        PlaybackControlPresenter>(), FragmentPlaybackControlView {

    companion object {
        var instance: QuickControlsFragment? = null
    }

    /**
     * Used by onCreate to register, so injection must be done before that call.
     */
    @Inject
    lateinit var eventBus: EventBus;

    @Inject
    lateinit var settings: PrefsUtils;

    @Inject
    lateinit var audioQueueHelper: AudioQueueHelper;
    /**
     * Track shown in the bar, or null until it is seeded from the queue or set by an event. The
     * root click listener and both track handlers read it.
     */
    var currentAudio: Audio? = null;


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // The play icon is only a starting state. PlayingStateEvent and PlaybackStateEvent
            // later switch it to match the service.
            this?.playPauseButton?.isEnabled = true
            this?.playPauseButton?.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_play_icon))
            this?.playPauseButton?.setOnTelemetryClickListener("fragment_playback_control_play_pause_clicked") {
                activity?.sendMusicServiceAction(MusicActions.ACTION_PLAY_PAUSE)
            }
            this?.nextButton?.setOnTelemetryClickListener("fragment_playback_control_next_clicked") {
                activity?.sendMusicServiceAction(MusicActions.ACTION_NEXT)

            }
            this?.previousButton?.setOnTelemetryClickListener("fragment_playback_control_previous_clicked") {
                activity?.sendMusicServiceAction(MusicActions.ACTION_PREVIOUS)
            }

            // The current item is adopted only if it is an Audio. Any other queue item type leaves
            // currentAudio unchanged.
            audioQueueHelper.currentItem.takeIf { audioQueueItem -> audioQueueItem is Audio }
                ?.let { audioQueueItem ->
                    currentAudio = audioQueueItem as Audio
                }
            // Nothing opens until a track is known. FLAG_ACTIVITY_SINGLE_TOP reuses a player
            // activity already on top instead of stacking a second one.
            binding?.root?.setOnTelemetryClickListener("fragment_playback_control_open_music_player_clicked") {
                if (currentAudio != null) {
                    val intent = Intent(activity, MusicPlayerActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    startActivity(intent)
                }
            }
            this?.albumCard?.setCardElevation(0f)



        }
        // Draws the seeded track right away rather than waiting for an event that may only come on
        // the next playback change.
        currentAudio?.let {
            displayAudio(it)
        }
    }

    override fun injectDependencies(fragmentComponent: FragmentComponent) {
        fragmentComponent.injectQuickControlsFragment(this)
    }

    /**
     * Redraws only when the path differs. Kotlin's nullable String equals treats two nulls as
     * equal, so two tracks that both lack a storage path count as the same track and are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(currentSongEvent: CurrentSongEvent) {
        currentSongEvent.audio?.let { audio ->
            currentAudio?.let { curAudio ->
                // The same track is already shown
                if (curAudio.storageSource?.path.equals(audio.storageSource?.path)) return@getMessage
            }

            currentAudio = audio
            displayAudio(audio)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventBus.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Unregistered here rather than in onDestroyView, which matches registration in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        eventBus.unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_playback_controls
    }

    /**
     * A null audio does nothing. For artwork, embedded bytes win; otherwise artWorkLocation is
     * loaded through AudioLoader. If neither is present, the album art view is left as it was.
     */
    fun displayAudio(audio: Audio?) {

        audio?.let { audioItem ->


            with(binding) {
                this?.trackTitle?.text =
                    audioItem.storageSource?.separateSourceNameAndExtension()?.first

                val artWorkHolder = this?.albumArt
                // Glide shows the music icon both while loading and on error.
                // DiskCacheStrategy.DATA caches the source data, and clearOnDetach drops the
                // request when the view detaches.
                artWorkHolder?.let {
                    // Loads the given artwork source into the album art view
                    val showArtWork: (Any) -> Unit = { imageSource ->
                        artWorkHolder.getGlideRequestManager()
                            .asBitmap()
                            .load(imageSource)
                            .apply(
                                RequestOptions()
                                    .fitCenter()
                                    .dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .placeholder(
                                        ContextCompat.getDrawable(
                                            artWorkHolder.context,
                                            R.drawable.ic_file_music
                                        )
                                    )
                                    .error(artWorkHolder.context.getDrawable(R.drawable.ic_file_music))
                            )
                            .listener(BitmapRequestListener(artWorkHolder))
                            .into(artWorkHolder).clearOnDetach()
                    }
                    audioItem.artWorkByteArray?.let {
                        showArtWork(it)
                    } ?: run {


                        audioItem.artWorkLocation?.let {
                            // Storage SDK sources are wrapped by StorageSDKFileSource before
                            // loading. Every other source goes through showMusicThumbnail with the
                            // raw location.
                            if (audioItem.storageSource?.isStorageSDK() == true) {
                                AudioLoader.showThumbnail(
                                    StorageSDKFileSource.storageSDKIOSource(it),
                                    artWorkHolder
                                )
                            } else {
                                AudioLoader.showMusicThumbnail(it, artWorkHolder)
                            }
                        }
                    }
                }

                // Duration is in milliseconds, the progress bar counts seconds
                audioItem.songDuration?.let { duration ->
                    this?.progressBar?.max = (duration / 1000).toInt()
                } ?: run {
                    // With no duration the bar has no range. For example, a duration of 215000 ms
                    // gives a max of 215.
                    this?.progressBar?.max = 0
                }
                // The progress is reset so a new track does not keep the previous track's
                // position.
                this?.progressBar?.progress = 0

            }

        }
    }

    /**
     * The progress is written directly, so it must be in seconds to match max. The pause icon is
     * set on every progress update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(playbackStateEvent: PlaybackStateEvent) {
        binding?.progressBar?.progress = playbackStateEvent.progress

        binding?.playPauseButton?.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_pause_icon
            )
        )
        playbackStateEvent.audioQueueItem?.let { audioQueueItem ->
            if (audioQueueItem is Audio) {
                currentAudio?.let { curAudio ->
                    if (curAudio.storageSource == audioQueueItem.storageSource) return@getMessage

                }
                currentAudio = audioQueueItem
                displayAudio(audioQueueItem)
            }

        }
    }

    /**
     * Chooses the pause icon while playing and the play icon otherwise, so a pause is reflected
     * even between progress updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(playingStateEvent: PlayingStateEvent) {
        binding?.playPauseButton?.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                if (playingStateEvent.isPlaying) R.drawable.ic_pause_icon else R.drawable.ic_play_icon
            )
        );
    }

    override fun onAfterPause() {

    }
}
