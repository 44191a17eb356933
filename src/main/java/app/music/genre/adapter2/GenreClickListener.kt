/*
 * On click, toggles the genre's favorite through the holder's callback with false and hands the
 * result to showFetchingDialog.
 */
package app.music.genre.adapter2

import android.view.View
import app.ext.showFetchingDialog
import app.media.songs.Artist2

class GenreClickListener(val holder: GenreViewHolder, val genre: Artist2) :
    View.OnClickListener {
    override fun onClick(view: View) {
        holder.callback?.toggleGenreFavorite(genre, false).showFetchingDialog(view)

    }
}
