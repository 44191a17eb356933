/*
 * For each StorageSDKFileSource, reads the file info, swapping a failure for an UNKNOWN
 * placeholder from UnknownFileFallback. FileInfoMapper then maps the info to a Uri, and
 * UriResultConsumer stores that Uri and calls onDone. The subscription is added to the presenter's
 * disposables.
 */
package app.share.dialog

import android.content.Context
import android.net.Uri
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Consumer
import app.ext.addDisposable
import app.ext.getFileInfo
import app.ext.ioToMainSingle

class ShareFileOnNext<T>(val presenter: ShareDialogUtil, val context: Context, val uris: ArrayList<Uri>, val onDone: () -> Unit) : Consumer<T> {
    override fun accept(t: T?) {
        val disposables = presenter.getDisposables()
        val info = getFileInfo(t as StorageSDKFileSource).ioToMainSingle()
        val single = info.onErrorResumeNext(UnknownFileFallback).flatMap(FileInfoMapper(t, context))
        val disposable = single.subscribe(UriResultConsumer<Any?, Throwable?>(this))
        disposables.addDisposable(disposable)
    }
}
