/*
 * Subscribes to a stream of content-type codes and starts a folder restore from source to target
 * for each code, using fixed labels. Each restore's success runs onComplete, and any restore or
 * stream error goes to the emitter. Subscriptions are stored in the service's disposables.
 * onComplete also runs once right after subscribing, before any code arrives.
 */
package app.backup.restore

import app.ext.addDisposable
import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.RestoreService
import com.selnobex.tote.utils.backup.ContentTypes
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor

/**
 * Restores each content-type code published on categoryPublisher. PHOTOS, VIDEOS, MUSIC and DOCUMENT
 * copy folders, and any other type succeeds at once. The Single succeeds only when the publisher
 * completes.
 */
class RestoreSubscriber(
        val restoreService: RestoreService,
        val categoryPublisher: PublishProcessor<Int>,
        val source: StorageSDKFileSource,
        val target: StorageSDKFileSource,
        val onComplete: () -> Unit
) : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        val disposable = categoryPublisher.subscribe(
                Consumer { contentType ->
                    val type = with(restoreService) { contentType.toContentType() }
                    // A new RestoreFolderFunction is built for each code and invoked with the
                    // type's label and enum value.
                    val disposable = RestoreFolderFunction(restoreService, target,
                            "Phone", source, "SdCard").let {
                        when (type) {
                            ContentTypes.PHOTOS -> it("PHOTOS", ContentTypes.PHOTOS)
                            ContentTypes.VIDEOS -> it("VIDEOS", ContentTypes.VIDEOS)
                            ContentTypes.MUSIC -> it("MUSIC", ContentTypes.MUSIC)
                            ContentTypes.DOCUMENT -> it("DOCUMENT", ContentTypes.DOCUMENT)
                            else -> Single.just(true)
                        }
                    }.subscribe({ onComplete() }, { emitter.onError(it) })
                    restoreService.disposables.addDisposable(disposable)
                }, Consumer { emitter.onError(it) }, Action { emitter.safeOnSuccess(true) }
        )
        restoreService.disposables.addDisposable(disposable)
        // onComplete therefore runs once per subscription plus once per finished restore, skipped
        // types included.
        this.onComplete()
    }
}
