/*
 * Provides the file sources that search can scan and turns a source into a stream of file lists.
 * The phone and SD-card sources are fixed java IO paths.
 */
package app.search.files

import app.audio.loader.VolumeRepository
import app.cache.AppConstant
import app.storage.files.FileWithSource
import app.storage.files.RecursiveFileLister
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.search.data.ISearchFileRepository
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.Observable

class SearchFileRepository(
    private val volumeRepository: VolumeRepository,
    private val fileUtils: FileUtils
) : ISearchFileRepository {
    override fun getPhoneSources() =
        listOf(StorageSDKFileSource.javaIOSource(AppConstant.externalStoragePath))

    override fun getDiskSources() =
        volumeRepository.volumes.map { StorageSDKFileSource.storageSDKIOSource("//" + it.name) }

    override fun loadFiles(fileSource: StorageSDKFileSource, withHidden: Boolean): Observable<List<FileWithSource>> {
        // Observable.create runs the lister again for each subscriber, so every subscription
        // starts a new recursive walk.
        return Observable.create(RecursiveFileLister(fileSource, withHidden))
    }

    override fun getSdCardSources(): List<StorageSDKFileSource> =
        listOf(StorageSDKFileSource.javaIOSource(FileUtils.sdCardPath))
}
