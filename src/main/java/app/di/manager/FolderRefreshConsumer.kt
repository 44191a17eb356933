/*
 * Ignores the emitted string and refreshes the presenter's folder navigator each time a value
 * arrives.
 */
package app.di.manager

import io.reactivex.functions.Consumer

internal class FolderRefreshConsumer(
    private val presenter: NavigationHost
) : Consumer<String> {
    override fun accept(t: String) {
        val folderNavigator = presenter.folderNavigator
        folderNavigator.refresh()
    }
}
