/*
 * Consumer that ignores the Disposable it receives and enables path clicks on the folder view when
 * the presenter has one.
 */
package app.folders.tasks

import com.selnobex.tote.ui.home.fragments.folders.FolderFragmentView
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ShowProgressConsumer(private val presenter: FolderPresenter) :
    Consumer<Disposable> {
    override fun accept(t: Disposable?) {
        (presenter.view as FolderFragmentView?)?.setPathClickEnabled(true)

    }

}
