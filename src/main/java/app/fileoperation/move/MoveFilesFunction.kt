/*
 * Decides from the first source and the destination whether to run a free-space check before a
 * move. It always yields a stream emitting the move size: either the check's Boolean mapped to
 * size, or Single.just(size) when the check is skipped.
 */
package app.fileoperation.move

import app.ext.isDirectorySource
import app.ext.isInternalPath
import app.ext.isLocalSource
import app.ext.getVolumeDirForPath
import app.fileops.FileSpaceChecker
import app.storage.files.FileOperation
import com.selnobex.tote.utils.file.OperationType
import io.reactivex.Single
import io.reactivex.functions.Function

class MoveFilesFunction(
    private val factory: MoveFileOperationFactory,
    private val fileOperationModel: FileOperation
) : Function<Long, Any> {

    override fun apply(size: Long): Any =

        with(
            fileOperationModel.sources!!
        ) {

            val source = first()
            val destination = fileOperationModel.destination!!

            // true when free space has to be checked on the destination before moving
            val fromInternal = source.isInternalPath()
            // Arms are tried in order, so internal-to-internal skips the check even if the
            // destination also counts as a directory or local source. Example: two non-local
            // directories on the same volume give equal getVolumeDirForPath values, so no check
            // runs.
            val replaceExisting = when {
                fromInternal && destination.isInternalPath() -> false
                fromInternal && (destination.isDirectorySource() ||
                        destination.isLocalSource()) -> true
                !source.isLocalSource() &&
                        source.isDirectorySource() &&
                        !destination.isLocalSource() &&
                        !destination.isInternalPath() &&
                        destination.isDirectorySource() -> source.getVolumeDirForPath() != destination.getVolumeDirForPath()
                else -> true
            }
            if (replaceExisting) {
                FileSpaceChecker.checkFreeSpace(size, fileOperationModel.destination!!, OperationType.MOVE)
                    .map(ConstantLongFunction(size))
            } else {
                Single.just(size)
            }
        }
}
