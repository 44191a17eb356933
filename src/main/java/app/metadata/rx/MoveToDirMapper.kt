/*
 * Third step of saveAlbumArt: moves the already renamed thumbnail into the working directory
 * through MoveFilesSingle.
 */
package app.metadata.rx

import app.files.folder.MoveFilesSingle
import app.ext.ioToMainSingle
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

class MoveToDirMapper(val source: StorageSDKFileSource, val renamedName: String, val destinationDir: StorageSDKFileSource): Function<Any, Single<Boolean>> {
    @Throws(Exception::class)
    override fun apply(value: Any): Single<Boolean> {
        // source still holds the old name, so the renamed file is found as a sibling under
        // renamedName; this needs RenameMapper to have run first.
        val flattenedSource = source.parent().children(renamedName)
        val moveSource = Single.create(MoveFilesSingle(mutableListOf(flattenedSource), destinationDir, true))
        return moveSource.ioToMainSingle()
    }
}
