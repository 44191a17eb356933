package app.fileops

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.util.Pair
import androidx.documentfile.provider.DocumentFile
import app.cache.MimeTypes
import app.ext.addDisposable
import app.ext.deleteFile
import app.ext.getFileInfo
import app.ext.getFileSize
import app.ext.isDirectorySource
import app.ext.isInternalPath
import app.ext.runFileOperation
import app.ext.safeOnComplete
import app.ext.safeOnError
import app.ext.safeOnNext
import app.ext.safeOnSuccess
import app.ext.separateSourceNameAndExtension
import app.fileoperation.status.FileOperationFailure
import app.fileoperation.status.FileOperationSuccess
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.FileOperationListener
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import java.io.BufferedOutputStream
import java.io.File
import java.util.Stack
import kotlin.jvm.internal.Ref

/**
 * Singleton utility object for handling file operations such as copy, move, duplicate, and delete.
 *
 * This object encapsulates reactive streams using RxJava 2 and works with both local and SAF-based file sources.
 */
object FileOperations {

    /**
     * Holds progress information for a file operation.
     * @param progress The number of bytes written.
     * @param currentFile The [DocumentFile] currently being processed.
     */
    data class Progress(val progress: Long, val currentFile: DocumentFile)

    /**
     * Copies a single file stream and emits [Progress] updates.
     */
    internal fun copyFileStream(
        sourceFile: StorageSDKFileSource,
        destinationFile: DocumentFile,
        context: Context,
        fileSize: Long,
        overwrite: Boolean,
        compositeDisposable: CompositeDisposable
    ): Observable<Progress> {
        val chunkPublisher = PublishProcessor.create<ByteArray>()
        // Open the output stream of the destination file.
        val destinationStream = context.contentResolver.openOutputStream(destinationFile.uri)
        val bufferedWriter = BufferedOutputStream(destinationStream)

        val progressAccumulator = Ref.LongRef().apply { element = 0 }

        // Define chunk size (1 MB).
        val chunkSize = 1024L * 1024L
        val remainingBytes = fileSize

        // Prepare the writer components for writing data.
        val chunkReader = ChunkReader(chunkSize, remainingBytes, progressAccumulator, chunkPublisher)
        val readWriteLoop = ReadWriteLoop(
            sourceFile,
            progressAccumulator,
            bufferedWriter,
            destinationFile,
            chunkPublisher,
            fileSize,
            chunkReader
        )

        // Create an RxJava Observable that emits progress updates by processing file copy.
        return Observable.create(
            CopyStreamSource(
                compositeDisposable,
                chunkPublisher,
                readWriteLoop,
                destinationFile,
                bufferedWriter,
                destinationStream,
                overwrite,
                sourceFile,
                context,
                chunkReader
            )
        )
    }

    /**
     * Resolves the destination [DocumentFile] by creating the necessary folder structure.
     */
    internal fun resolveDocumentFile(
        sourceFile: StorageSDKFileSource,
        destinationFile: StorageSDKFileSource,
        higherLevelFun: Boolean,
        destinationDF: DocumentFile?
    ): DocumentFile? {
        // Reconstruct relative path from source and target paths.
        val location = Stack<String>()
        val path = destinationFile.path
        val relativePath = path.removePrefix(sourceFile.parent().path)
        // Segments are pushed in reverse so that popping yields them from outermost folder to
        // innermost; empty segments from leading or doubled separators are skipped.
        relativePath.split(File.separator).reversed().forEach {
            if (it.isNotEmpty()) location.push(it)
        }
        var destFolder: DocumentFile? = destinationDF
        // Create nested directories as needed.
        while (location.size > 1) {
            val dirName = location.pop()
            destFolder = getChildDocument(destFolder, dirName)
        }
        // For directories, create a folder; for files, create a file using its MIME type.
        return if (higherLevelFun) {
            // A createDirectory or createFile result of null, or a null parent, makes this return
            // null, which callers treat as source-not-found.
            destFolder?.createDirectory(destinationFile.name)
        } else {
            val ext = destinationFile.separateSourceNameAndExtension().second
            val mime = getMimeType(ext)
            destFolder?.createFile(mime, destinationFile.name)
        }
    }

    /**
     * Copies a list of files to a destination.
     *
     * @return An Observable emitting operation status.
     */
    fun copyFiles(
        filesToCopy: MutableList<StorageSDKFileSource>,
        destinationDocumentFile: DocumentFile,
        overwrite: Boolean,
        context: Context,
        totalBytes: Long,
        totalBytesForParent: Long = 0,
        isMove: Boolean = false
    ): Observable<FileOperationStatus> {

        return Observable.create { emitter ->
            val compositeDisposable = CompositeDisposable()
            // Taken before the list is consumed, so the result can name every selected file.
            val selectedFiles = filesToCopy.toList()
            // State for tracking processed files.
            val copiedFiles = mutableListOf<StorageSDKFileSource>()
            // Publisher used to iterate through files.
            val filePublisher = PublishProcessor.create<StorageSDKFileSource>()
            var processedBytes = 0L
            var currentFile: DocumentFile? = null

            // Emits the next file from the list; completes when the list is empty.
            fun pushNextFile() {
                // Checked before each file so that disposing the returned Observable stops the
                // chain between files and releases every pending copy subscription.
                if (emitter.isDisposed) {
                    compositeDisposable.dispose()
                    return
                }
                // An empty input list completes immediately and emits a result with no copied
                // files.
                if (filesToCopy.isEmpty()) {
                    filePublisher.onComplete()
                } else {
                    // Removing from the front consumes the caller's list; the result below
                    // reads selectedFiles instead.
                    filePublisher.onNext(filesToCopy.removeAt(0))
                }
            }

            // Subscribe to the file publisher and initiate the copy operation for each file.
            val disposable = filePublisher.subscribe(
                { source ->
                    var copiedBytes = 0L
                    val fileCopyDisposable = getFileInfo(source).flatMapObservable { sourceInfo ->
                        val destinationDF = resolveDocumentFile(source, source, false, destinationDocumentFile)
                        if (destinationDF != null) {
                            // A fresh CompositeDisposable is passed per file, so disposing the
                            // outer one does not reach that copy's internal subscriptions.
                            copyFileStream(source, destinationDF, context, sourceInfo.getFileSize(), overwrite, CompositeDisposable())
                                .doOnComplete { copiedFiles.add(source) }
                        } else {
                            Observable.error<Progress>(Exception("Source file not found"))
                        }
                    }.subscribe({ progress ->
                        processedBytes += progress.progress - copiedBytes
                        // Reset per file because copiedBytes is declared inside the per-file
                        // lambda, so each file's deltas start from zero.
                        copiedBytes = progress.progress
                        currentFile = progress.currentFile
                    }, {
                        // A failure on any file ends the whole operation; pushNextFile is not
                        // called, so later files are never attempted.
                        emitter.safeOnError(it)
                    }, {
                        // The next file starts only when the previous copy completes, so files are
                        // copied one at a time in list order.
                        pushNextFile()
                    })
                    compositeDisposable.addDisposable(fileCopyDisposable)
                }, {
                    emitter.safeOnError(it)
                }, {
                    // Runs when the publisher completes, which happens only after every file has
                    // been taken from the list.
                    val remainingFiles = selectedFiles.filter { s ->
                        copiedFiles.none { it.path == s.path }
                    }.toMutableList()
                    emitter.safeOnNext(
                        FileOperationSuccess(
                            copiedFiles,
                            remainingFiles,
                            selectedFiles,
                            currentFileSaf = currentFile
                        )
                    )
                    emitter.safeOnComplete()
                }
            )
            compositeDisposable.addDisposable(disposable)
            // Called after subscribing because a PublishProcessor drops items emitted before
            // anyone subscribes.
            pushNextFile()
        }

    }

    /**
     * Duplicates a list of files into the given SD card folder.
     *
     * @return An Observable emitting operation status.
     */
    fun duplicateFiles(
        filesToDuplicate: MutableList<StorageSDKFileSource>,
        sdCardDocumentFile: DocumentFile,
        context: Context,
        totalBytes: Long,
        overwrite: Boolean = false
    ): Observable<FileOperationStatus> {
        return Observable.create { emitter ->
            // Tracking variables for processed files.
            val selectedFiles = filesToDuplicate.toList()
            val duplicatedFiles = mutableListOf<StorageSDKFileSource>()
            // Publisher for file processing pipeline.
            val pipeline = PublishProcessor.create<StorageSDKFileSource>()
            var disposable: Disposable? = null
            var processedBytes = 0L
            var currentFile: DocumentFile? = null

            // Helper function to move to the next file or complete processing.
            fun pushNextFile() {
                if (emitter.isDisposed) {
                    disposable?.dispose()
                    return
                }
                if (filesToDuplicate.isEmpty()) {
                    pipeline.onComplete()
                } else {
                    pipeline.onNext(filesToDuplicate.removeAt(0))
                }
            }

            // Subscribe to the pipeline for file processing events.
            disposable = pipeline.subscribe({ fileSource ->
                var copiedBytes = 0L
                // This subscription is not stored, so disposing the outer emitter only stops the
                // chain at the next pushNextFile check, not mid-file.
                getFileInfo(fileSource)
                    .flatMapObservable { sourceInfo ->
                        val destFile = resolveDocumentFile(fileSource, fileSource, false, sdCardDocumentFile)
                        if (destFile != null) {
                            copyFileStream(fileSource, destFile, context, sourceInfo.getFileSize(), overwrite, CompositeDisposable())
                        } else {
                            Observable.error<Progress>(Exception("Source file not found"))
                        }
                    }
                    .subscribe({ progress ->
                        copiedBytes = progress.progress
                        currentFile = progress.currentFile
                    }, {
                        emitter.safeOnError(it)
                    }, {
                        // Unlike copyFiles, the file counts as done and its bytes are added only
                        // on completion, so a file that failed partway contributes nothing.
                        duplicatedFiles.add(fileSource)
                        processedBytes += copiedBytes
                        pushNextFile()
                    })
            }, {
                // Errors from the pipeline itself are wrapped with the selected and finished
                // lists, while per-file copy errors are forwarded unwrapped.
                emitter.safeOnError(
                    FileOperationFailure(
                        selectedFiles,
                        duplicatedFiles,
                        currentFileSaf = currentFile,
                        error = it
                    )
                )
            }, {
                val remainingFiles = selectedFiles.filter { s ->
                    duplicatedFiles.none { it.path == s.path }
                }.toMutableList()
                // Unlike the other emissions this is not the safe variant, so the emitter's
                // disposed state is not checked before it.
                emitter.onNext(
                    FileOperationSuccess(
                        duplicatedFiles,
                        remainingFiles,
                        selectedFiles,
                        currentFileSaf = currentFile
                    )
                )
                emitter.safeOnComplete()
            })
            // Start processing the first file.
            pushNextFile()
        }
    }

    /**
     * Moves files to the specified destination.
     *
     * @return An Observable emitting operation status.
     */
    fun moveFiles(
        filesToMove: List<StorageSDKFileSource>,
        destination: DocumentFile,
        totalBytes: Long,
        context: Context,
        overwrite: Boolean,
        destVolumeTotalBytes: Long = 0
    ): Observable<FileOperationStatus> {

        // Moving reuses the copy path with isMove set; no source deletion happens in this method.
        return copyFiles(filesToMove.toMutableList(), destination, overwrite, context, totalBytes, destVolumeTotalBytes, true)


    }

    /**
     * Deletes the sources of a move whose files reached the destination: those of selectedList
     * whose path matches a file in successList.
     */
    fun deleteFilesFromMap(
        selectedList: List<StorageSDKFileSource>,
        successList: List<StorageSDKFileSource>,
        documentFile: DocumentFile,
        context: Context
    ) {
        val movedNames = successList.map { it.path }.toSet()
        selectedList.filter { it.path in movedNames }.deleteFile(documentFile, context, null)
    }

    /**
     * Deletes a single file or folder.
     *
     * @return A Single emitting true if deletion was successful.
     */
    fun deleteFile(file: StorageSDKFileSource, externalUri: Uri, context: Context): Single<Boolean> =
        if (!file.isDirectorySource() && !file.isInternalPath()) {
            Single.just(Unit).map {
                var result = false
                val uri = DocumentsContract.getTreeDocumentId(externalUri)
                // Without an SD card directory nothing is looked up and the Single emits false.
                FileUtils.getSdCardDir(context)?.let { sdCardDir ->
                    val relativePath = file.path.removePrefix(sdCardDir.absolutePath + File.separator)
                    val location = Stack<String>()
                    relativePath.split(File.separator).reversed().forEach {
                        if (it.isNotEmpty()) location.push(it)
                    }
                    var fileToDelete: DocumentFile? = DocumentFile.fromTreeUri(
                        context, DocumentsContract.buildTreeDocumentUri(
                            "com.android.externalstorage.documents", uri
                        )
                    )
                    // Unlike resolveDocumentFile, every segment including the file name is walked;
                    // any missing segment turns the result null and deletion returns false.
                    while (location.isNotEmpty()) {
                        val name = location.pop()
                        fileToDelete = fileToDelete?.findFile(name)
                    }
                    fileToDelete?.let {
                        result = it.delete()
                    }
                }

                result

            }
        } else {
            Single.create { emitter ->
                runFileOperation(
                    listOf(file),
                    object : FileOperationListener {
                        override fun onProgress(Total: Long, Copied: Long) = true
                        override fun onFileProcessing(filePath: String) {}
                        override fun onResult(
                            sourceFiles: List<StorageSDKFileSource>,
                            copiedFiles: List<StorageSDKFileSource>?,
                            failedFiles: List<Pair<StorageSDKFileSource, StorageSDKError>>?,
                            failedFileSource: StorageSDKFileSource?,
                            failedError: Exception?
                        ) {
                            // Success is reported only when there are no failedFiles and no
                            // failedError.
                            emitter.safeOnSuccess(failedFiles.isNullOrEmpty() && failedError == null)
                        }

                        override fun onPartialResult(
                            sourceFiles: List<StorageSDKFileSource>,
                            failedFiles: List<Pair<StorageSDKFileSource, StorageSDKError>>,
                            failedFileSource: StorageSDKFileSource?,
                            failedError: Exception?
                        ) {
                            super.onPartialResult(
                                sourceFiles,
                                failedFiles,
                                failedFileSource,
                                failedError
                            )
                        }
                    })
            }
        }

    /**
     * Returns the MIME type for a given file extension.
     *
     * @param fileExtension The file extension (e.g., ".jpg").
     */
    fun getMimeType(fileExtension: String?): String {
        // Null or empty extensions give an empty MIME string rather than null, as does an unknown
        // extension.
        if (fileExtension.isNullOrEmpty()) return ""
        // A leading dot is optional; ".JPG" and "jpg" both look up "jpg".
        val mimeType = if (fileExtension.startsWith(".")) {
            MimeTypes.getMimeType(fileExtension.substring(1).lowercase())
        } else {
            MimeTypes.getMimeType(fileExtension.lowercase())
        }
        return mimeType ?: ""
    }

    /**
     * Retrieves or creates a child folder [DocumentFile] within the parent by name.
     * An existing child is returned; otherwise a folder is created. If the created folder
     * cannot be found afterwards and the name contains a dot, it is deleted and the lookup
     * is retried with the name up to the last dot.
     */
    fun getChildDocument(parent: DocumentFile?, displayName: String): DocumentFile? {
        // A null parent makes every step null, so the function returns null without creating
        // anything.
        val child = parent?.findFile(displayName)

        // If the child already exists and is valid, return it.
        if (child != null && child.exists()) {
            return child
        } else {
            val parentDocument = parent?.createDirectory(displayName)

            // The created folder is only trusted if a lookup by the same name finds it afterwards;
            // a provider may create it under a different name, in which case the lookup fails.
            if (parent?.findFile(displayName)?.exists() == true) {
                return parentDocument
            }
            if (displayName.contains(".")) {
                // The folder that could not be found under the requested name is removed before
                // retrying, so no stray directory is left behind per attempt.
                parentDocument?.delete()
                // The retry drops one trailing dot segment per call, so "a.b.c" tries "a.b" then
                // "a"; a name with no dot ends the recursion, returning the created folder even if
                // it cannot be found.
                return getChildDocument(parent, displayName.substringBeforeLast("."))
            } else {
                return parentDocument

            }

        }
    }
}
