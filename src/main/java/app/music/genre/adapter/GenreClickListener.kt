/*
 * Posts a GenreTapEvent for the bound genre on the holder's injected EventBus when the row is
 * tapped.
 */
package app.music.genre.adapter

import android.view.View
import app.audio.metadata.GenreTapEvent
import com.selnobex.tote.utils.musicutil.Genre

class GenreClickListener(private val holder: GenreViewHolder, private val genre: Genre) : View.OnClickListener{

  override fun onClick(v: View?) {
    holder.eventBus.post(GenreTapEvent(genre))
  }

}
