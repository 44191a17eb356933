/*
 * Looks up the source's volume-less path in the repository and emits either an audio object built
 * by AudioLoader or a plain FileEntry. It relies on DatabaseSaveStep having already initialised
 * the repository.
 */
package app.browse

import app.audio.metadata.AudioLoader
import app.ext.getPathWithoutVolume
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.home.HomeViewModel
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.Single
import io.reactivex.functions.Function
import timber.log.Timber

class AudioResolveStep(
    private val viewModel: HomeViewModel,
    private val source: StorageSDKFileSource,
    private val file: StorageSDKFile
) : Function<Unit, Single<Any>> {

    override fun apply(unit: Unit): Single<Any> {
        // Any exception from findAudio counts as no match, so the file still resolves, as a
        // FileEntry.
        val item = try {
            viewModel.toteFilesRepository.findAudio(source.getPathWithoutVolume())
        } catch (e: Exception) {
            null
        }

        val result = if (item == null) {
            FileUtils.FileEntry(source, file)
        } else {
            AudioLoader.buildAudio(item, source, file)
        }

        Timber.d("HomeActivity.getToteAudio audio=${result}")

        // The value is already computed inside apply, and it is typed Any because either branch
        // may produce it.
        return Single.just<Any>(result)
    }
}
