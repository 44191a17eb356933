/*
 * Whether counting succeeded or failed, copies the tracker's folder states into the observable
 * folderStates.
 */
package app.zalritor

import io.reactivex.functions.BiConsumer

public class CountRefreshConsumer(val counter: FolderFilterViewModel) : BiConsumer<Any,Any>{
    override fun accept(isNotCanceled: Any?, error: Any?) {
        counter.folderStates.setValue(counter.selection.folderStates)
    }
}
