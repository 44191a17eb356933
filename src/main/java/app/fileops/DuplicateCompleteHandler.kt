/*
 * When one duplicated file completes, adds its source to the state's files list. It then resets
 * the shared baseline to zero and runs the state's callback.
 */
package app.fileops

import com.galmefen.storage_sdk.StorageSDKFileSource
import kotlin.jvm.internal.Ref
import io.reactivex.functions.Action

internal class DuplicateCompleteHandler(
    private val state: DuplicateState,
    private val fileSource: StorageSDKFileSource, private val baseline: Ref.LongRef
) : Action {
    override fun run() {
        state.files.add(fileSource)
        baseline.element = 0L
        state.callback()
    }

}
