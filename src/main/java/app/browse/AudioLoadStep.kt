/*
 * Turns a storage file into an audio result by opening the volume's database, giving it to the
 * repository, and then resolving the file. Each step waits for the one before it.
 */
package app.browse

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.dbinterface.AppDatabase
import com.selnobex.tote.ui.home.HomeViewModel
import io.reactivex.Single
import io.reactivex.functions.Function

class AudioLoadStep(
    private val viewModel: HomeViewModel,
    private val source: StorageSDKFileSource
) : Function<StorageSDKFile, Single<Any>> {
    override fun apply(file: StorageSDKFile): Single<Any> {
        // The Unit seed starts the chain. The constructor's source drives every step, and only the
        // resolve step also gets the file.
        return Single.just<Unit>(Unit)
            .flatMap<AppDatabase>(DatabaseLoadStep(viewModel, source))
            .map<Unit>(DatabaseSaveStep(viewModel))
            .flatMap<Any>(AudioResolveStep(viewModel, source, file))
    }
}
