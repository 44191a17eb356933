/*
 * Used as a doOnSubscribe hook in the rename chain. It sets the volume directory's status to 0 in
 * the shared DatabaseStatus.
 */
package app.rallenex

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class DatabaseStatusSetter(
    val presenter: RalleNexPresenter,
    val volumeDir: StorageSDKFileSource,
) :
    Consumer<Any> {
    override fun accept(disposable: Any) {
        // The cast throws if the hook gets anything other than a Disposable.
        disposable as Disposable
        presenter.databaseStatus.setVolumeStatus(
            volumeDir.name,
            0
        )
    }
}
