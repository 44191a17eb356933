/*
 * Receives a result-and-error pair: a null result shows errorMessage on the presenter's view, and
 * any other result unlocks a feature there. The throwable is never read.
 */
package app.settings

import app.databinding.LanbeLio
import io.reactivex.functions.BiConsumer

class LatestVersionConsumer(private val presenter: SettingsPresenter,
                            private val errorMessage: String
) : BiConsumer<LanbeLio?, Throwable?> {
    override fun accept(t1: LanbeLio?, t2: Throwable?) {
        if (t1 == null){
            presenter.view?.showErrorMessage(errorMessage)
            return
        }
        presenter.view?.unlockFeature(t1)
    }

}
