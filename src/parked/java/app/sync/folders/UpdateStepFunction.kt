package app.sync.folders

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.totecontentprovider.UpdateToteDbService
import io.reactivex.functions.Function
import java.util.ArrayList

/**
 * Ignores its input and returns the updateFiles result cast to R, without processUpdateSingle.
 */
class UpdateStepFunction<T, R>(val service: UpdateToteDbService, val files: ArrayList<StorageSDKFileSource>, val source: StorageSDKFileSource, val targetSource: StorageSDKFileSource) : Function<T, R> {
    override fun apply(it: T): R {
        return UpdateToteDbService.updateFiles(service, files, source, false, targetSource) as R
    }
}
