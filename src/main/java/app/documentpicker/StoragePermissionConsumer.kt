/*
 * Treats the emitted value as the permission result and hides progress in both cases. A grant
 * reloads the view; a denial shows a long toast built from read_storage_denied and the device
 * name.
 */
package app.documentpicker

import android.widget.Toast
import com.selnobex.pearl.R

class StoragePermissionConsumer<T> constructor(private val presenter: OperationViewModel) : io.reactivex.functions.Consumer<T> {
    override fun accept(t: T) {
        val it = t as Boolean
        presenter.view?.hideProgress()
        if (!it) {
            presenter.view?.showToast(
                    String.format(presenter.context.getString(R.string.read_storage_denied),
                            presenter.prefsUtils.deviceName), Toast.LENGTH_LONG)
        } else {
            presenter.view?.onReload()
        }
    }
}
