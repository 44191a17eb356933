package app.di.factories

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.SimpleExoPlayer
import com.tbruyelle.rxpermissions2.RxPermissions

class MediaModule(val activity: AppCompatActivity) {

    val context: Context
        get() = activity

    /**
     * Each call builds a new player, and the caller is responsible for releasing it.
     */
    fun createExoPlayer(): SimpleExoPlayer = SimpleExoPlayer.Builder(activity).build()

    fun createRxPermissions() = RxPermissions(activity)
}
