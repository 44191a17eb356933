/*
 * Reduces a list of source/error pairs to its first pair; an empty list makes first() throw
 * NoSuchElementException.
 */
package app.files.folder

import android.util.Pair
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

object CompleteStep : Function<List<Pair<StorageSDKFileSource, StorageSDKError>>, Pair<StorageSDKFileSource, StorageSDKError>> {
    override fun apply(t: List<Pair<StorageSDKFileSource, StorageSDKError>>) = t.first()
}
