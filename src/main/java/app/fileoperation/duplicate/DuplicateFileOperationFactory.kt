/*
 * Carries the Android Context that DuplicateOrCopyFunction reads through its public context
 * property.
 */
package app.fileoperation.duplicate

import android.content.Context
import com.selnobex.tote.services.fileOperation.interfaces.IFileOperationFactory

class DuplicateFileOperationFactory(val context: Context) :
    IFileOperationFactory
