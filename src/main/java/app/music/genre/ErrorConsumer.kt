/*
 * Shows the fragment's error state for any error the stream delivers.
 */
package app.music.genre

import io.reactivex.functions.Consumer

internal class ErrorConsumer(private val fragment: PlaylistsFragment) : Consumer<Throwable> {

  override fun accept(t: Throwable?) {
    fragment.showError()
  }
}
