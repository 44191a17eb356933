/*
 * Describes actions a user takes on a single file, each carrying that file.
 */
package app.search.state

import app.storage.files.FileWithSource
import com.selnobex.tote.utils.file.OperationType

sealed class FileAction(
    open val file: FileWithSource
) {

    data class OnOpenMenu(
            override val file: FileWithSource,
            val supportedOperations: List<OperationType>
    ): FileAction(file)

    data class OnToggleState(
            override val file: FileWithSource,
            val position: Int
    ): FileAction(file)

    data class OnOpenWith(
            override val file: FileWithSource
    ): FileAction(file)

    data class OnClick(
            override val file: FileWithSource
    ): FileAction(file)

    data class OnInfo(
            override val file: FileWithSource
    ): FileAction(file)
}
