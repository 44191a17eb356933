/*
 * Reports share_failed to the parent's listener, then calls emitNext so the remaining sources are
 * still processed.
 */
package app.share.dialog

import com.selnobex.pearl.R
import io.reactivex.functions.Consumer

class ShareErrorHandler(private val parent: ShareDialogUtil,
                        private val emitNext: () -> Unit) : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        parent.listener?.onShareError(R.string.share_failed)
        emitNext()
    }
}
