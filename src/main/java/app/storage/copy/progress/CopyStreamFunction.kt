/*
 * Turns a resolved destination file into the copy observable for one source URI. Both streams are
 * opened as soon as apply runs, once per file, and are handed to BufferedCopyOnSubscribe together
 * with fresh counters, the total size of all URIs and the resume offset.
 */
package app.storage.copy.progress

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.io.BufferedOutputStream
import java.io.InputStream
import kotlin.jvm.internal.Ref

/**
 * Opens the source URI and the destination file and builds the observable that copies
 * the bytes in 1 MB chunks.
 */
internal class CopyStreamFunction<T, R>(
    private val context: Context,
    private val uri: Uri,
    private val sizes: Pair<Long, MutableList<Long>>,
    private val offsetRef: Ref.LongRef
) : Function<DocumentFile, Observable<FileOperationStatus>> {

    override fun apply(exactDestinationFile: DocumentFile): Observable<FileOperationStatus> {
        val totalSize = sizes.first
        // Read at the start of each file. ProgressTracker adds each finished file's size to this
        // Ref, so with sizes [300, 500] the second file starts with 300.
        val localResumeOffset = offsetRef.element
        val inputStreamRef = Ref.ObjectRef<InputStream?>()
        val inputStream = context.contentResolver.openInputStream(uri)
        inputStreamRef.element = inputStream

        val destinationFile = exactDestinationFile
        val outputStream = context.contentResolver.openOutputStream(destinationFile.uri).let {
            BufferedOutputStream(it)
        }

        // New counters are made on every apply call, so each file counts from zero.
        val bytesRead = Ref.LongRef()
        bytesRead.element = 0
        val percent = Ref.IntRef()
        percent.element = 0
        val fileCopyingProgress =
            Observable.create<FileOperationStatus>(BufferedCopyOnSubscribe(bytesRead, localResumeOffset, totalSize, destinationFile, outputStream, 1048576, inputStreamRef, percent))
        return fileCopyingProgress
    }
}
