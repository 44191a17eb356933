/*
 * Turns any click into onSelectionCleared on the loader's listener.
 */
package app.gallery

import android.view.View

internal class ClickForwarder(private val loader: ThumbnailLoader) : View.OnClickListener {
    override fun onClick(v: View?) {
        loader.listener?.onSelectionCleared()
    }
}
