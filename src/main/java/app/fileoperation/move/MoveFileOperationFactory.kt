/*
 * Carries the Context that the move functions read through its public context property.
 */
package app.fileoperation.move

import android.content.Context
import com.selnobex.tote.services.fileOperation.interfaces.IFileOperationFactory

class MoveFileOperationFactory(val context: Context) :
    IFileOperationFactory
