/*
 * Blocks clicks on the view and shows the progress dialog whenever it receives a Disposable,
 * ignoring the Disposable itself; EnableAndDismissAction reverses both.
 */
package app.storage.files

import android.app.ProgressDialog
import android.view.View
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ProgressShower(val view: View, private val dialog: ProgressDialog) : Consumer<Disposable?> {
    override fun accept(t: Disposable?) {
        view.isClickable = false
        dialog.show()
    }
}
