/*
 * Handles a tap by asking the holder's callback to mark the album as selected, then hands the
 * result, which is null when there is no callback, to showFetchingDialog together with the tapped
 * view.
 */
package app.music.albumlist2

import android.view.View
import app.ext.showFetchingDialog
import app.media.songs.AlbumItem

internal class AlbumClickListener(
    private val holder: AlbumPagedViewHolder, private val album: AlbumItem,
    private val selectMode: Boolean
) : View.OnClickListener {

    override fun onClick(view: View) {
        val single = this.holder.callback?.setAlbumSelected(this.album, this.selectMode)
        single.showFetchingDialog(view)
    }

}
