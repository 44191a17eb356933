package app.di.factories

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.SimpleExoPlayer
import com.tbruyelle.rxpermissions2.RxPermissions
import dagger.Module
import dagger.Provides

/**
 * Module of an ActivityComponent. context is not a binding here: the Application context bound in
 * AppModule is the one injected.
 */
@Module
class MediaModule(@get:Provides val activity: AppCompatActivity) {

    val context: Context
        get() = activity

    /**
     * Each call builds a new player, and the caller is responsible for releasing it.
     */
    @Provides
    fun createExoPlayer(): SimpleExoPlayer = SimpleExoPlayer.Builder(activity).build()

    @Provides
    fun createRxPermissions() = RxPermissions(activity)
}
