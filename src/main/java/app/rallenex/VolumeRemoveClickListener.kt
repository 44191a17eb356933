/*
 * Click handler for one volume row. It passes the bound volume to the adapter's listener through
 * onRalleNexClicked.
 */
package app.rallenex

import android.view.View
import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.tote.ui.rallenex.RenameVolumenRVAdapter

class VolumeRemoveClickListener(
    val adapter: RenameVolumenRVAdapter,
    val volume: StorageSDKVolume
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.listener.onRalleNexClicked(volume)
    }
}
