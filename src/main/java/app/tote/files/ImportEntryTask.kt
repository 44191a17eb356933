/*
 * No-argument function that appends every element of the map entry's collection to targetList;
 * each further call appends them again.
 */
package app.tote.files

import android.content.Context
import com.galmefen.storage_sdk.StorageSDKFileSource

class ImportEntryTask<T>(val entry: Map.Entry<*, Collection<T>>, val targetList: MutableList<T>, val sourceKey:String, context:Context, val source: StorageSDKFileSource): () -> Unit {
    override fun invoke() {
        targetList.addAll(entry.value)
    }
}
