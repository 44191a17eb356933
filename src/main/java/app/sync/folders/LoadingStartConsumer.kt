/*
 * When a subscription starts, receives its Disposable and sets the service to step 1 through
 * updateStep.
 */
package app.sync.folders

import com.selnobex.tote.totecontentprovider.FoldersTreeService
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LoadingStartConsumer(private val service: FoldersTreeService): Consumer<Disposable> {
    override
    fun accept(it: Disposable) {
        service.updateStep(1)
    }
}
