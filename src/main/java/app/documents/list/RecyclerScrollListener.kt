/*
 * Requests the next page when scrolling stops near the end of the grid. It sets the fragment's
 * pending flag first, so only one request runs until PageLoadCallback clears it.
 */
package app.documents.list

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerScrollListener (private val fragment: DocumentFragment, private val loadNextPage: Runnable) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val layoutManager = recyclerView.layoutManager as GridLayoutManager?
            val lastPos = layoutManager?.findLastVisibleItemPosition() ?: 0
            val count = fragment.adapter?.itemCount!!

            // For example, with a page size of 20, 50 items and item 45 last visible, 5 is less
            // than 10, so a load starts.
            if (count - lastPos < DocumentFragment.pageSize / 2 &&
                !fragment.hasPendingLoad && fragment.lastViewType != count) {

                fragment.hasPendingLoad = true
                loadNextPage.run()
            }
        }
    }
}
