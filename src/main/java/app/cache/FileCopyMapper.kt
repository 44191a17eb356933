/*
 * Maps any upstream value to a new Observable built on FileCopyObservable, which copies the one
 * given file into destinationDir.
 */
package app.cache

import app.files.folder.FileCopyObservable
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Observable
import java.io.File

class FileCopyMapper(
    private val file: File,
    private val destinationDir: StorageSDKFileSource
): io.reactivex.functions.Function<StorageSDKFileSource, Observable<out Any>> {

    /**
     * The argument t is ignored, and each call wraps the same file path as a java.io source, so
     * every emission starts a new copy of that file.
     */
    override fun apply(t: StorageSDKFileSource): Observable<out Any> {
        return io.reactivex.Observable.create(
            FileCopyObservable(
                destinationDir,
                listOf(
                    StorageSDKFileSource.javaIOSource(file.path)
                ),
                true
            )
        )
    }
}
