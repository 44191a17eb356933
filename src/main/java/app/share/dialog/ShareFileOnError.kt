/*
 * On a stream error, only tells the listener that sharing has finished.
 */
package app.share.dialog

import io.reactivex.functions.Consumer

class ShareFileOnError<T>(val presenter: ShareDialogUtil) : Consumer<T> {
    override fun accept(t: T?) {
        presenter.listener?.onShareFinished()
    }
}
