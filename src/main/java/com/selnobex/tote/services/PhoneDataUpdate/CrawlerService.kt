/*
 * Scans external storage for new files on the IntentService worker thread and feeds the found
 * files, one at a time, into a publish processor whose subscribers are ScanRequestHandler,
 * ScanErrorConsumer and ScanFinishAction. onHandleIntent first subscribes a latch to the
 * processor, then starts the scan, then blocks until the processor completes or errors, or the
 * scan fails. The found files are kept in pendingFiles, and emitNextFile drains that list from its
 * head. Every subscription goes into one lazily created composite, which onDestroy disposes.
 */
package com.selnobex.tote.services.PhoneDataUpdate

import android.app.IntentService
import android.content.Intent
import app.ext.addDisposable
import app.ext.disposeAndClear
import app.ext.ioToMainSingle
import com.selnobex.tote.AppConstants
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.CountDownLatch
import media.scan.NewFileScanner
import media.scan.ScanErrorConsumer
import media.scan.ScanFinishAction
import media.scan.ScanRequestHandler
import media.scan.SdCardScanGate
import timber.log.Timber

class CrawlerService : IntentService(CrawlerService::class.java.name) {
    companion object {
        var lastIntent: Intent? = null

        // Hands the next pending file to the processor, or completes it when none are left.
        fun emitNextFile(service: CrawlerService) {
            if (service.pendingFiles.isNullOrEmpty()) {
                service.processor.onComplete()
            } else {
                // Takes from the head, so a list [a, b] yields a on the first call, b on the
                // second, and completion on the third.
                service.processor.onNext(service.pendingFiles!!.removeAt(0))
            }
        }

        private fun createProcessor(service: CrawlerService): PublishProcessor<Pair<String, String>> =
            PublishProcessor.create<Pair<String, String>>().apply {
                // The handler subscription is registered in disposables, so onDestroy cancels it
                // along with the rest.
                service.disposables.addDisposable(
                    subscribe(
                        ScanRequestHandler(service),
                        ScanErrorConsumer(service),
                        ScanFinishAction(service)
                    )
                )
            }
    }

    private val disposables by lazy(CompositeDisposableProvider.instance)
    var isCrawling = false
    private var pendingFiles: MutableList<Pair<String, String>>? = null
    var disposable: Disposable? = null
    /**
     * The first access to processor builds it and attaches the handlers, once per service
     * instance.
     */
    private val resultProcessor: PublishProcessor<Pair<String, String>> by lazy { createProcessor(this) }

    private val processor: PublishProcessor<Pair<String, String>> get() = resultProcessor

    override fun onDestroy() {
        Timber.d("=== CrawlerService Stopped")
        super.onDestroy()
        disposables.disposeAndClear()
    }

    override fun onHandleIntent(intent: Intent?) {
        Timber.d("=== CrawlerService Started")

        // Keeps this worker thread, and so the service, alive until the processor terminates.
        val finished = CountDownLatch(1)
        // Both error and completion release the latch; a second countDown on a count of 1 has no
        // effect.
        disposables.addDisposable(
            processor.subscribe({}, { finished.countDown() }, { finished.countDown() })
        )

        disposables.addDisposable(
            NewFileScanner(this).run {
                scanNewFiles(AppConstants.externalStoragePath)
                    .flatMap(SdCardScanGate(this))
                    .ioToMainSingle()
                    .subscribe(
                        {
                            Timber.d("=== CrawlerService found ${it.size} New Files")
                            if (it.isNotEmpty()) {
                                // A mutable copy is needed because emitNextFile removes items from
                                // it.
                                pendingFiles = it.toMutableList()
                                emitNextFile(this@CrawlerService)

                            } else {
                                // With no files, completion reaches both ScanFinishAction and the
                                // latch subscriber, which ends the wait.
                                processor.onComplete()
                            }
                        }, {
                            // Scan errors are logged here and end the wait.
                            Timber.e(it)
                            finished.countDown()
                        }
                    )
            }
        )

        // The worker thread blocks here, so onHandleIntent does not return while the processor is
        // still running.
        finished.await()
    }

    /**
     * Function object used as the lazy initializer for disposables; each invoke builds a new
     * CompositeDisposable, so the shared instance still gives every service its own composite.
     */
    class CompositeDisposableProvider private constructor() : () -> CompositeDisposable {
        override fun invoke(): CompositeDisposable = CompositeDisposable()

        companion object {
            val instance = CompositeDisposableProvider()
        }
    }
}
