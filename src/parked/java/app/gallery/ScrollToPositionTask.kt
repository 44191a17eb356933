/*
 * Jumps the file list to a fixed position without animation; nothing happens when the binding or
 * list is null.
 */
package app.gallery

internal class ScrollToPositionTask(
        private val position: Int,
        private val fragment: GalleryFragment,
        sections: List<*>
) : Runnable {

    override fun run() {
        fragment.binding?.run {
            this.fileList?.scrollToPosition(position)
        }
    }
}
