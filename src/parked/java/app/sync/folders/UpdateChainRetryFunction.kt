package app.sync.folders

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.totecontentprovider.UpdateToteDbService
import io.reactivex.functions.Function
import java.util.ArrayList

/**
 * Same body as UpdateChainFunction: the input is ignored and the result is cast to R.
 */
class UpdateChainRetryFunction<T, R>(val service: UpdateToteDbService, val files: ArrayList<StorageSDKFileSource>, val source: StorageSDKFileSource, val targetSource: StorageSDKFileSource) : Function<T, R> {
    override fun apply(it: T): R {
        return service.processUpdateSingle(UpdateToteDbService.updateFiles(service, files, source, false, targetSource), source) as R
    }
}
