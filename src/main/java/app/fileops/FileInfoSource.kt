/*
 * Copies one source entry into the destination folder and returns its progress as an Observable.
 * The destination name first comes from createDocumentFile. A directory then gets a new folder of
 * that name, and the source's listing goes through ChildListMapper, FileListFlattener and
 * CopyPlanMapper. A plain file gets a new document, typed by its extension, and is streamed with
 * copyFileStream. If either target cannot be created, OperationCancelledException is thrown.
 */
package app.fileops

import android.content.Context
import app.ext.createDocumentFile
import app.ext.getFileList
import app.ext.getFileSize
import app.ext.separateNameAndExtension
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import androidx.documentfile.provider.DocumentFile

/**
 * Used as a flatMap-style function from a file to its progress stream; overwrite is passed on to
 * both the directory plan and the single-file copy.
 */
class FileInfoSource(
        private val destination: DocumentFile,
        private val source: StorageSDKFileSource,
        private val context: Context, private val overwrite: Boolean
) : Function<StorageSDKFile, Observable<FileOperations.Progress>> {
    /**
     * The suppression covers the cast of the flattener's result to a Single of a Long paired with
     * a list.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(file: StorageSDKFile): Observable<FileOperations.Progress> {
        val name = file.name



        val created = createDocumentFile(destination, name, file.isDirectory)

        // blockingGet makes apply wait on the calling thread until the name is ready, and an error
        // from that Single is thrown from here.
        val fileName = created.blockingGet()

        return if (file.isDirectory) {//if the sourceFile is a directory aka a folder
            val sourceFolderDocumentFile =
                destination.createDirectory(fileName) ?: throw OperationCancelledException()//this is the destination directory

            // The listing is of source, while the new folder is handed to CopyPlanMapper together
            // with the outer destination.
            getFileList(source).map(ChildListMapper(source))
                .flatMap { FileListFlattener.INSTANCE.apply(it) as Single<Pair<Long, List<Any>>> }
                .flatMapObservable(CopyPlanMapper(overwrite, source, destination, context, sourceFolderDocumentFile))
        } else {
            val nameExt = file.separateNameAndExtension()

            val ext = nameExt.second

            val mimeType = FileOperations.getMimeType(ext)

            // Created under the name from createDocumentFile, not the source file's own name.
            val childFile = destination.createFile(mimeType, fileName) ?: throw OperationCancelledException()

            val size = file.getFileSize()

            // A new CompositeDisposable is made here, so no caller holds a reference to it.
            FileOperations.copyFileStream(
                source,
                childFile,
                context,
                size,
                overwrite,
                CompositeDisposable()
            )
        }
    }

}
