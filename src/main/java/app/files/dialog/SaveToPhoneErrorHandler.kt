/*
 * Handles a failed save to the phone: it logs the error, then shows a generic error toast using
 * the context it was built with.
 */
package app.files.dialog

import android.content.Context
import com.selnobex.pearl.R
import com.selnobex.tote.utils.UiUtils
import io.reactivex.functions.Consumer
import timber.log.Timber

class SaveToPhoneErrorHandler(private val context: Context) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        Timber.e(t)
        UiUtils.showToast(context, context.getString(R.string.error_something_went_wrong), 1)
    }
}
