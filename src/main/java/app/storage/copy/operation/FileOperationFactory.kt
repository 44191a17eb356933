/*
 * Holds an Android Context and implements IFileOperationFactory with no body of its own.
 */
package app.storage.copy.operation

import android.content.Context
import com.selnobex.tote.services.fileOperation.interfaces.IFileOperationFactory

class FileOperationFactory(val context: Context) : IFileOperationFactory
