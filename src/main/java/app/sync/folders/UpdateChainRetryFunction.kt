package app.sync.folders

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.totecontentprovider.UpdateToteDbService
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.ArrayList

/**
 * Same body as UpdateChainFunction: the input is ignored and the result is cast to R.
 */
class UpdateChainRetryFunction(val service: UpdateToteDbService, val files: ArrayList<StorageSDKFileSource>, val source: StorageSDKFileSource, val targetSource: StorageSDKFileSource) : Function<Unit, Single<Boolean>> {
    override fun apply(it: Unit): Single<Boolean> {
        return service.processUpdateSingle(service.createUpdateSingle(files, source, false, targetSource), source)
    }
}
