/*
 * Reads duration and video dimensions from a media URI by preparing an ExoPlayer and inspecting it
 * once it reaches the ready state, delivering the result through an RxJava Single. loadMetaInfo
 * wraps a MetaSubscriber; on subscribe it builds a progressive media source, reuses the shared
 * player or builds one, attaches a MetaPlayerListener and prepares the source. When the player is
 * ready, the listener fills a VideoMeta directory and emits DrewMetaInfo, or EmptyMetaInfo for a
 * negative duration, then releases the player and clears the shared field. Player errors become
 * UnsupportedFormatException, except that an EOF cause triggers one re-prepare.
 */
package app.metadata

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.util.Log
import com.drew.metadata.Metadata
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Clock
import com.google.android.exoplayer2.util.Util
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.EOFException
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

object MetaUtils {

    /**
     * Shared across subscriptions: set when a player is built, reused by the next subscribe while
     * non-null, and set back to null once the ready callback releases it.
     */
    var player: SimpleExoPlayer? = null

    /**
     * Kept so a later subscribe on a reused player can remove this listener first; otherwise it
     * would also react to the next source's state changes.
     */
    private var activeListener: Player.EventListener? = null

    /**
     * Holds the inputs of one load; every subscription to the Single calls subscribe again, so
     * subscribing twice prepares the source twice.
     */
    class MetaSubscriber(private val context: Context, private val uri: String, private val isAac: Boolean): SingleOnSubscribe<app.metadata.MetaResult> {
        /**
         * Binds one emitter to one media source; retryCount is a mutable box so the retry limit
         * carries over between error callbacks.
         */
        class MetaPlayerListener(private val subscriber: MetaSubscriber, private val emitter: SingleEmitter<app.metadata.MetaResult>, private val retryCount: Ref.IntRef, private val mediaSource: ProgressiveMediaSource): Player.EventListener {
            /**
             * Acts only on STATE_READY; buffering, idle and ended changes are ignored, so nothing
             * is emitted before ready or an error.
             */
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if(playbackState == Player.STATE_READY) {
                    // If the shared player is already null, nothing is emitted here and the
                    // emitter stays pending.
                    player?.let { exoPlayer ->
                        val uri = subscriber.uri
                        try {
                            // A negative duration means it is unknown, so there is nothing to read
                            if (exoPlayer.duration < 0) {
                                if (!emitter.isDisposed) emitter.onSuccess(EmptyMetaInfo())
                            } else {
                                // One Metadata holds the single VideoMeta directory, which is
                                // added only after every track has been inspected.
                                val meta = Metadata()
                                val dir = VideoMeta()
                                // Duration is stored as hh:mm:ss text before any dimension tag.
                                writeDuration(exoPlayer.duration, dir)
                                Log.d("Duration", "${exoPlayer.duration}")
                                // Current track selections of the player
                                val selections = exoPlayer.currentTrackSelections
                                // Null entries stand for renderers with no selected track and are
                                // skipped by the let.
                                for (trackSelection in selections.all) {
                                    trackSelection?.let { selection ->
                                        ((selection as ExoTrackSelection).selectedFormat.metadata)?.apply {
                                            // Only logs the class of each embedded metadata entry;
                                            // nothing from it reaches the directory.
                                            for(i in 0 until length()) {
                                                Log.d("Tag entry type", get(i).javaClass.name)
                                            }
                                        }
                                        val format = (selection as ExoTrackSelection).selectedFormat
                                        // Only tracks whose sample MIME type starts with "video"
                                        // give dimensions; with several video tracks the last one
                                        // wins, since setString overwrites.
                                        format.sampleMimeType?.let { mimeType ->
                                            if(mimeType.startsWith("video") == true) {
                                                val width = format.width
                                                val height = format.height
                                                dir.setString(VideoMeta.TAG_VIDEO_WIDTH, "$width")
                                                dir.setString(VideoMeta.TAG_VIDEO_HEIGHT, "$height")
                                            }
                                        }

                                        Log.d("Selected format", "$selection")
                                    }
                                }
                                meta.addDirectory(dir)
                                if (!emitter.isDisposed) emitter.onSuccess(DrewMetaInfo(meta))
                            }
                        } catch (e: Exception) {
                            // Any failure while reading is reported as UnsupportedFormatException
                            // carrying the URI, not the original exception.
                            if (!emitter.isDisposed) emitter.onError(UnsupportedFormatException(uri))
                        }
                    }
                    // Release runs after every READY callback, whether or not emission happened,
                    // so the next load builds a new player.
                    player?.release()
                    player = null
                }
            }

            /**
             * Catch any runtime exoplayer error
             * */
            override fun onPlayerError(error: ExoPlaybackException) {
                // The EOF check looks two levels down, at the cause of the playback exception's
                // cause.
                val cause = error.cause
                var retrying = false
                // Prepare the source once more when it ended unexpectedly
                if (cause?.cause is EOFException) {
                    // retryCount starts at 0 in subscribe, so only the first EOF error
                    // re-prepares; a second one falls through to onError.
                    if (retryCount.element == 0) {
                        retryCount.element++
                        player?.prepare(mediaSource)
                        // Suppresses the onError below, leaving the emitter open for the
                        // re-prepared source's READY or error.
                        retrying = true
                    }
                }
                // The error is logged and, unless a retry is under way, passed to the subscriber.
                Log.e("ExoPlayerMetaUtils", "Exoplayer error: $error")
                if (!retrying && !emitter.isDisposed) emitter.onError(UnsupportedFormatException(subscriber.uri))
            }
        }

        override fun subscribe(emitter: SingleEmitter<app.metadata.MetaResult>) {
            try {
                // A fresh counter per subscription, so each load gets its own single EOF retry.
                val retryCount = Ref.IntRef()
                retryCount.element = 0
                val userAgent = Util.getUserAgent(context, "Android")
                val mediaDataSourceFactory = DefaultDataSourceFactory(
                    context,
                    userAgent
                )
                val extractorsFactory = DefaultExtractorsFactory()
                val lc = DefaultLoadErrorHandlingPolicy()
                val mediaSrc = Uri.parse(uri)
                // A failure while building the source or the player lands in the outer catch and
                // is reported as UnsupportedFormatException.
                val mediaSource = ProgressiveMediaSource.Factory(mediaDataSourceFactory, extractorsFactory)
                    .setDrmSessionManager(DrmSessionManager.DUMMY)
                    .setLoadErrorHandlingPolicy(lc)
                    .setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES)
                    .createMediaSource(mediaSrc)
                // Reuse path: a player left by an earlier load is pointed at this source, dropping
                // the earlier listener first.
                player?.let {
                    activeListener?.let { old -> it.removeListener(old) }
                    val listener = MetaPlayerListener(this, emitter, retryCount, mediaSource)
                    activeListener = listener
                    it.addListener(listener)
                    it.prepare(mediaSource)
                }?: run {
                    // AAC sources get a load control with all four values set to 10 * 60000 =
                    // 600000. Other sources use a plain DefaultLoadControl().
                    val loadControl = if(isAac) {
                        val builder = DefaultLoadControl.Builder()
                        builder.setBufferDurationsMs(
                            10 * 60000,
                            10 * 60000,
                            10 * 60000,
                            10 * 60000
                        )
                        builder.build()
                    } else {
                        DefaultLoadControl()
                    }
                    // Looper.myLooper() is null on threads without a Looper, in which case the
                    // main Looper is used; listener callbacks arrive on the chosen Looper.
                    val player = SimpleExoPlayer.Builder(context, DefaultRenderersFactory(context))
                        .setTrackSelector(DefaultTrackSelector(context))
                        .setLoadControl(loadControl)
                        .setBandwidthMeter(DefaultBandwidthMeter.getSingletonInstance(context))
                        .setAnalyticsCollector(AnalyticsCollector(Clock.DEFAULT))
                        .setClock(Clock.DEFAULT)
                        .setLooper(Looper.myLooper() ?: Looper.getMainLooper())
                        .build()
                    // Stored before prepare because the listener reads MetaUtils.player when READY
                    // arrives.
                    MetaUtils.player = player
                    val listener = MetaPlayerListener(this, emitter, retryCount, mediaSource)
                    // The listener is attached before prepare receives the source, so no state change
                    // that follows is missed.
                    activeListener = listener
                    player.addListener(listener)
                    MetaUtils.player?.prepare(mediaSource)
                }
            } catch (e: Exception){
                val uri = uri
                if (!emitter.isDisposed) emitter.onError(UnsupportedFormatException(uri))
            }
        }
    }

    /**
     * Nothing runs until the Single is subscribed; success gives EmptyMetaInfo or DrewMetaInfo and
     * failures arrive as UnsupportedFormatException.
     */
    fun loadMetaInfo(uri: String, context: Context, isAac: Boolean): Single<MetaResult> {
        return Single.create(MetaSubscriber(context, uri, isAac))
    }

    /**
     * Example: 3725000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds, written
     * as "01:02:05"; hours are not capped, so 100 hours prints "100:00:00".
     */
    fun writeDuration(millis: Long, videoMeta: VideoMeta) {
        try {
            val hms = String.format(
                "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(
                    TimeUnit.MILLISECONDS.toHours(millis)
                ),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(millis)
                )
            )
            // Any formatting exception is printed and the tag is left unset.
            videoMeta.setString(VideoMeta.TAG_VIDEO_DURATION, hms)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
