package app.sync.folders

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.totecontentprovider.UpdateToteDbService
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.ArrayList

/**
 * Ignores its input and returns the createUpdateSingle result cast to R, without processUpdateSingle.
 */
class UpdateStepFunction(val service: UpdateToteDbService, val files: ArrayList<StorageSDKFileSource>, val source: StorageSDKFileSource, val targetSource: StorageSDKFileSource) : Function<Unit, Single<Boolean>> {
    override fun apply(it: Unit): Single<Boolean> {
        return service.createUpdateSingle(files, source, false, targetSource)
    }
}
