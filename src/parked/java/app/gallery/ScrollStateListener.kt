/*
 * Calls the fragment's load-more check on every scroll state change, whatever the new state.
 */
package app.gallery

import androidx.recyclerview.widget.RecyclerView

internal class ScrollStateListener(private val fragment: GalleryFragment) :
        RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        fragment.checkLoadMore()
    }
}
