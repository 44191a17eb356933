/*
 * Posts IndexedSongTapEvent(true) on the FileTypeViewHolder's event bus for each click.
 */
package app.music.songlist

import android.view.View
import app.audio.metadata.IndexedSongTapEvent

class ShuffleClickListener(val holder: FileTypeViewHolder) : View.OnClickListener {
    override fun onClick(it: View?) {
        holder.eventBus.post(IndexedSongTapEvent(true))
    }
}
