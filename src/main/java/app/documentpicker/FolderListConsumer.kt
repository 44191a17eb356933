/*
 * Takes the emitted device list, posts ConnectionProgressEvent(false) on the scope returned by
 * DocumentPickActivity.getScope, and then hands the activity a new mutable copy of the list.
 */
package app.documentpicker

import com.galmefen.storage_sdk.StorageSDKDevice
import com.selnobex.tote.ui.documentpicker.DocumentPickActivity
import com.selnobex.tote.ui.home.fragments.folders.FolderFragment

class FolderListConsumer<T> constructor(val activity: DocumentPickActivity) : io.reactivex.functions.Consumer<T> {
    override fun accept(it: T) {
        // Unchecked cast: the stream has to emit a List of StorageSDKDevice.
        val devices = it as List<StorageSDKDevice>
        DocumentPickActivity.getScope(activity).post(FolderFragment.ConnectionProgressEvent(false))
        activity.onDevicesConnected(devices.toMutableList())
    }
}
