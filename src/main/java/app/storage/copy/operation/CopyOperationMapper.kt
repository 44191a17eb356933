package app.storage.copy.operation

import app.fileops.FileSpaceChecker
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.utils.file.OperationType
import io.reactivex.Single
import io.reactivex.functions.Function

class CopyOperationMapper(private val source: StorageSDKFileSource) : Function<Long, Single<Boolean>> {
    /**
     * The result comes from checking free space for the given size against source, as a COPY.
     */
    override fun apply(size: Long): Single<Boolean> =
            FileSpaceChecker.checkFreeSpace(size, source, OperationType.COPY)
}
