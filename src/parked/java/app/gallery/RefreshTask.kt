/*
 * Runnable that asks the fragment to check whether more items should load.
 */
package app.gallery

internal class RefreshTask(private val fragment: GalleryFragment) : Runnable {
    override fun run() {
        fragment.checkLoadMore()
    }
}
