/*
 * Requests and releases Android audio focus for media playback through AudioFocusRequest, which
 * needs API 26 or later. requestAudioFocus builds a music request with the caller's listener,
 * keeps it, and submits it. abandonAudioFocus hands that same kept request back, so both calls
 * must go through one helper instance.
 */
package app.playback

import android.annotation.TargetApi
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

@TargetApi(Build.VERSION_CODES.O)
class AudioFocusHelper(private val context: Context) {
    private var audioManager: AudioManager?
    private var focusRequest: AudioFocusRequest? = null

    init {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    fun requestAudioFocus(audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener) {
        val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()

        // AUDIOFOCUS_GAIN asks for focus of unknown length, not a transient or ducking grant.
        focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(audioFocusChangeListener)
                .setAudioAttributes(audioAttributes)
                .build()

        focusRequest?.let { audioManager?.requestAudioFocus(it) }
    }

    /**
     * Gives back the focus taken by the last request; does nothing when none was made.
     */
    fun abandonAudioFocus() {
        focusRequest?.let { audioManager?.abandonAudioFocusRequest(it) }
    }
}
