package app.sync.folders

import com.galmefen.storage_sdk.StorageSDKVolume
import io.reactivex.subjects.PublishSubject
import kotlin.jvm.internal.Ref

/**
 * Each call emits the next volume name and advances index. Once index equals the list size, it
 * completes instead.
 */
class VolumeNameEmitter(val index: Ref.IntRef, val volumes: List<StorageSDKVolume>, val emitter: PublishSubject<String>, val nameHolder: Ref.ObjectRef<String?>) : () -> Unit {
    override fun invoke() {
        if (index.element == volumes.size) {
            emitter.onComplete()
            return
        }
        nameHolder.element = volumes[index.element++].name
        emitter.onNext(nameHolder.element!!)
    }
}
