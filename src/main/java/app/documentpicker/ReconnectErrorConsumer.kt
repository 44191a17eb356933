package app.documentpicker

import android.widget.Toast
import com.selnobex.pearl.R
import com.selnobex.tote.ui.documentpicker.DocumentPickActivity
import timber.log.Timber

class ReconnectErrorConsumer<T> constructor(private val activity: DocumentPickActivity) : io.reactivex.functions.Consumer<T> {
    /**
     * Any error is logged, the user is asked to reconnect and the drive entries are cleared from
     * the drawer.
     */
    override fun accept(it: T) {
        it as Throwable
        Timber.e(it)
        activity.showToast(activity.getString(R.string.message_reconnect_device), Toast.LENGTH_SHORT)
        activity.resetNavigationView()
    }
}
