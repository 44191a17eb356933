package app.metadata

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.util.Log
import b.f.c.e
import b.h.a.b.t
import b.h.a.b.u
import b.h.a.b.v
import b.h.a.b.x0.p
import b.h.a.b.y0.z
import com.google.android.exoplayer2.BasePlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.util.Clock
import h0.a.g
import i0.v.b.r
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.EOFException
import java.util.concurrent.TimeUnit

object MetaUtils {

    /**
     * Shared by every subscription. The ready handler releases it and sets it to null, so the next
     * subscribe builds a fresh player.
     */
    var player: SimpleExoPlayer? = null

    class MetaSubscriber(private val context: Context, private val uri: String, private val isAac: Boolean): SingleOnSubscribe<app.metadata.MetaResult> {
        /**
         * Bound to one emitter. It reacts only to the ready state and to playback errors.
         */
        class MetaPlayerListener(private val subscriber: MetaSubscriber, private val emitter: SingleEmitter<app.metadata.MetaResult>, private val retryCount: r, private val mediaSource: b.h.a.b.t0.p): Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // Other states are ignored. Buffering or idle never emits anything.
                if(playbackState == Player.STATE_READY) {
                    player?.let { exoPlayer ->
                        val uri = subscriber.uri
                        try {
                            // A negative duration means it is unknown, so there is nothing to read
                            if (exoPlayer.N() < 0) {
                                // Each emit checks isDisposed, so a subscriber that has already
                                // gone receives nothing.
                                if (!emitter.isDisposed) emitter.onSuccess(EmptyMetaInfo())
                            } else {
                                val meta = e()
                                val dir = VideoMeta()
                                writeDuration(exoPlayer.N(), dir)
                                Log.d("Duration", "${exoPlayer.N()}")
                                // Current track selections of the player
                                exoPlayer.i0()
                                val selections: b.h.a.b.v0.e = exoPlayer.c.t.i.c
                                for (trackSelection in selections.a()) {
                                    trackSelection?.let { selection ->
                                        (selection.g().g)?.apply {
                                            for(i in 0 until a_4.size) {
                                                Log.d("Tag entry type", a_4[i].javaClass.name)
                                            }
                                        }
                                        val format = selection.g()
                                        // Only tracks whose MIME type starts with "video" add
                                        // width and height. An audio-only source yields duration
                                        // alone.
                                        format.i?.let { mimeType ->
                                            if(mimeType.startsWith("video") == true) {
                                                val width = format.n
                                                val height = format.o
                                                dir.G(VideoMeta.TAG_VIDEO_WIDTH, "$width")
                                                dir.G(VideoMeta.TAG_VIDEO_HEIGHT, "$height")
                                            }
                                        }

                                        Log.d("Selected format", "$selection")
                                    }
                                }
                                meta.a.add(dir)
                                if (!emitter.isDisposed) emitter.onSuccess(DrewMetaInfo(meta))
                            }
                        } catch (e: Exception) {
                            // Any failure while reading becomes UnsupportedFormatException
                            // carrying the uri. The original exception is dropped.
                            if (!emitter.isDisposed) emitter.onError(UnsupportedFormatException(uri))
                        }
                    }
                    // Runs after success, empty result or error alike, so the player never
                    // outlives one ready event.
                    player?.release()
                    player = null
                }
            }

            /**
             * Catch any runtime exoplayer error
             * */
            override fun onPlayerError(error: v) {
                val cause = error.cause
                // Prepare the source once more when it ended unexpectedly
                if (cause?.cause is EOFException) {
                    // The counter goes from 0 to 1 here, so the EOF retry happens at most once per
                    // subscription.
                    if (retryCount.a == 0) {
                        retryCount.a++
                        player?.a0(mediaSource)
                    }
                }
                // Only the log is written here. Nothing is emitted to the subscriber.
                Log.e("ExoPlayerMetaUtils", "Exoplayer error: $error")
            }
        }

        override fun subscribe(emitter: SingleEmitter<app.metadata.MetaResult>) {
            try {
                // A fresh counter for each subscription, so retries are never shared between
                // loads.
                val retryCount = r()
                retryCount.a = 0
                val userAgent = z.E(context, "Android")
                val mediaDataSourceFactory = b.h.a.b.x0.m(
                    context,
                    userAgent
                )
                val extractorsFactory = b.h.a.b.q0.d()
                val lc = p()
                val mediaSrc = Uri.parse(uri)
                val mediaSource = b.h.a.b.t0.p(
                    mediaSrc,
                    mediaDataSourceFactory,
                    extractorsFactory,
                    DrmSessionManager.a,
                    lc,
                    null,
                    1048576,
                    null
                )
                player?.let {
                    it.a0(mediaSource)
                }?: run {
                    // AAC sources get a load control with all four values set to 10 * 60000 =
                    // 600000. Other sources use a plain t().
                    val loadControl = if(isAac) {
                        val builder = t.a()
                        builder.b(
                            10 * 60000,
                            10 * 60000,
                            10 * 60000,
                            10 * 60000
                        )
                        builder.a()
                    } else {
                        t()
                    }
                    val player = SimpleExoPlayer(
                        context,
                        u(context),
                        DefaultTrackSelector(context),
                        loadControl,
                        b.h.a.b.x0.k.j(context),
                        b.h.a.b.l0.a(Clock.a),
                        Clock.a,
                        Looper.myLooper() ?: Looper.getMainLooper())
                    MetaUtils.player = player
                    val listener = MetaPlayerListener(this, emitter, retryCount, mediaSource)
                    player.i0()
                    // The listener is attached before a0 receives the source, so no state change
                    // that follows is missed.
                    player.c.h.addIfAbsent(BasePlayer.a(listener))
                    MetaUtils.player?.a0(mediaSource)
                }
            } catch (e: Exception){
                // Any setup failure is reported as UnsupportedFormatException for this uri.
                val uri = uri
                if (!emitter.isDisposed) emitter.onError(UnsupportedFormatException(uri))
            }
        }
    }

    /**
     * Each subscription runs MetaSubscriber.subscribe. It succeeds with DrewMetaInfo or
     * EmptyMetaInfo, or fails with UnsupportedFormatException.
     */
    fun loadMetaInfo(uri: String, context: Context, isAac: Boolean): g<MetaResult> {
        return g.e(MetaSubscriber(context, uri, isAac))
    }

    /**
     * Example: 3725000 ms gives 1 h, 62 − 60 = 2 min and 3725 − 3720 = 5 s, so "01:02:05". Hours
     * are not wrapped at 24.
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
            videoMeta.G(VideoMeta.TAG_VIDEO_DURATION, hms)
        } catch (e: Exception) {
            // On failure the duration tag is left unset and the caller carries on.
            e.printStackTrace()
        }
    }

}
