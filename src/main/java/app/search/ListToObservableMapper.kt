/*
 * Rx flat-mapping step that turns a list of file sources into an Observable emitting each source
 * in list order, completing after the last one.
 */
package app.search

import com.galmefen.storage_sdk.StorageSDKFileSource

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object ListToObservableMapper: Function<List<StorageSDKFileSource>, ObservableSource<StorageSDKFileSource>> {
    override fun apply(list: List<StorageSDKFileSource>): ObservableSource<StorageSDKFileSource> {
        return  Observable.fromIterable(list)

    }

}
