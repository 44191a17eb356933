package app.sync.folders

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.totecontentprovider.UpdateToteDbService
import io.reactivex.functions.Function
import java.util.ArrayList

/**
 * Ignores its input. Passes updateFiles(false, targetSource) and source to processUpdateSingle.
 */
class UpdateChainFunction<T, R>(val service: UpdateToteDbService, val files: ArrayList<StorageSDKFileSource>, val source: StorageSDKFileSource, val targetSource: StorageSDKFileSource) : Function<T, R> {
    override fun apply(it: T): R {
        return service.processUpdateSingle(UpdateToteDbService.updateFiles(service, files, source, false, targetSource), source) as R
    }
}
