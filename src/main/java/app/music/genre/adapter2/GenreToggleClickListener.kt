/*
 * On click, asks the holder's callback to toggle the genre's favorite with the stored selected
 * flag, then passes the result to showFetchingDialog.
 */
package app.music.genre.adapter2

import android.view.View
import app.ext.showFetchingDialog
import app.media.songs.Artist2

class GenreToggleClickListener(val holder: GenreViewHolder, val genre: Artist2, val selected: Boolean) :
    View.OnClickListener {
        override fun onClick(v: View) {
            holder.callback?.toggleGenreFavorite(genre, selected).showFetchingDialog(v)

        }
    }
