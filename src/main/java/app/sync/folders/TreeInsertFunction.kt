package app.sync.folders

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.totecontentprovider.UpdateToteDbService
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.ArrayList

/**
 * Opens a fresh helper's database for source before validating files. The input is ignored and the
 * result goes through processUpdateSingle.
 */
class TreeInsertFunction(val service: UpdateToteDbService, val source: StorageSDKFileSource, val files: ArrayList<StorageSDKFileSource>) : Function<Boolean, Single<Boolean>> {
    override fun apply(t: Boolean): Single<Boolean> {
        val treeManager = FileCopyHelper(service.prefsUtils, service.databaseStatus)
        treeManager.openDatabase(source, service)
        return service.processUpdateSingle(treeManager.validateSelection(files), source)
    }
}
