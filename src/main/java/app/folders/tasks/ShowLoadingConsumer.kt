/*
 * Consumer that gets the subscription's Disposable, which it ignores, and turns on path clicks on
 * the folder view if one is attached.
 */
package app.folders.tasks

import com.selnobex.tote.ui.home.fragments.folders.FolderFragmentView
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ShowLoadingConsumer(private val presenter: FolderPresenter) :
    Consumer<Disposable> {
    override fun accept(t: Disposable?) {
        (presenter.view as FolderFragmentView?)?.setPathClickEnabled(true)
    }
}
