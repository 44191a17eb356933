/*
 * On dismissal, passes the subscription held in the shared reference to disposeIfActive, reading
 * the reference at dismiss time rather than at construction.
 */
package app.storage.files

import android.content.DialogInterface
import app.ext.disposeIfActive
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

class DismissDisposer(private val disposableRef: Ref.ObjectRef<Disposable?>) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        disposeIfActive(disposableRef.element)
    }
}
