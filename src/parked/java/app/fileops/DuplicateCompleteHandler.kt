package app.fileops

import com.galmefen.storage_sdk.StorageSDKFileSource
import i0.v.b.s
import io.reactivex.functions.Action

internal class DuplicateCompleteHandler(
    private val state: DuplicateState,
    private val fileSource: StorageSDKFileSource, private val baseline: s
) : Action {
    /**
     * The source is recorded before the baseline reset and the callback, so the callback sees it
     * in state.files.
     */
    override fun run() {
        state.files.add(fileSource)
        baseline.a = 0L
        state.callback()
    }

}
