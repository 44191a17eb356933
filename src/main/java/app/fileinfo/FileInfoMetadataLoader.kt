/*
 * Builds a Single of label, value text and optional event for one file's info row, choosing a
 * branch by whether the name looks like an image, video or audio file. Each branch first looks the
 * file up in the MediaIndex by its path without volume and uses the stored values when they are
 * usable. Otherwise, storage SDK sources are read directly through ToteMetadataRetriever and
 * mapped by a helper function, while other sources get empty or dashed text. Any other name yields
 * an empty label and text.
 */
package app.fileinfo

import app.cache.glide.ThumbnailLoader
import app.ext.formatDurationHms
import app.ext.getPathWithoutVolume
import app.ext.isAudioFile
import app.ext.isImageFile
import app.ext.isVideoFile
import app.metadata.rx.FileInfoPairMapper
import app.metadata.rx.ToteMetadataRetriever
import app.sync.folders.MediaIndex
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Handles metadata loading from database
 * Responsible for fetching cached metadata when available
 */
class FileInfoMetadataLoader(val viewModel: FileInfoViewModel, private val source: StorageSDKFileSource, private val repository: MediaIndex) : Function<Unit, Single<Triple<String, String, Any?>>> {

    /**
     * The Unit input is ignored and only triggers the lookup. The first file-type check that
     * matches decides the branch.
     */
    override fun apply(t: Unit): Single<Triple<String, String, Any?>> {
        return when {
            // Metadata cached in the database is used when present
            source.name.isImageFile() -> {
                val cachedImage = repository.findImage(source.getPathWithoutVolume())
                Timber.d("FileInforViewModel.getMetadataFromDatabase image $cachedImage")
                // A stored image counts only when both height and width are non-zero. For example,
                // height 1080 and width 1920 give the text "1080 X 1920", with height first.
                if (cachedImage != null && cachedImage.height != 0 && cachedImage.width != 0) {
                    //If it exists continue from the 'cache'
                    Timber.i("FileInforViewModel.getMetadataFromDatabase image ${cachedImage.height} X ${cachedImage.width}")
                    Single.just(Triple(viewModel.resolutionLabel, "${cachedImage.height} X ${cachedImage.width}", null))
                } else {
                    //Otherwise create the connection to the STORAGE SDK and grab the metadata
                    if (source.isStorageSDK()) {
                        // This builds a fresh MediaIndex from the view model's database status
                        // instead of reusing repository, and passes the read metadata to
                        // DimensionsMapper for the resolution triple.
                        ToteMetadataRetriever(MediaIndex(viewModel.databaseStatus), viewModel.context).loadFileInfo(source, viewModel.context).flatMap(DimensionsMapper(viewModel))
                    } else {
                        // Images that are not from the storage SDK and have no usable cached size
                        // get the resolution label with empty text.
                        Single.just(Triple(viewModel.resolutionLabel, "", null))
                    }
                }
            }

            source.name.isVideoFile() -> {
                val cachedVideo = repository.findVideo(source.getPathWithoutVolume())
                Timber.d("FileInforViewModel.getMetadataFromDatabase video $cachedVideo")
                // The stored duration is a string. It is used only when it is neither null nor
                // blank, and it is parsed with toLong before formatting as hours, minutes and
                // seconds.
                if (cachedVideo != null && cachedVideo.duration.isNullOrBlank().not()) {
                    Timber.d("FileInforViewModel.getMetadataFromDatabase $cachedVideo")
                    Single.just(Triple(viewModel.durationLabel, cachedVideo.duration?.toLong()?.formatDurationHms() ?: "", null))
                } else {
                    if (source.isStorageSDK()) {
                        ToteMetadataRetriever(MediaIndex(viewModel.databaseStatus), viewModel.context).loadFileInfo(source, viewModel.context).flatMap(VideoPairFunction(viewModel))
                    } else {
                        Single.just(Triple(viewModel.durationLabel, "--:--:--", null))
                    }
                }
            }

            source.name.isAudioFile() -> {
                val cachedAudio = repository.findAudio(source.getPathWithoutVolume())
                Timber.d("FileInforViewModel.getMetadataFromDatabase audio $cachedAudio")
                // Audio entries count only with a positive duration. Without album art the triple
                // is built directly. With album art, the entry's full path on
                // repository.volumeName is first turned into a URI, and DurationMapper builds the
                // triple from that URI and the cached entry.
                if (cachedAudio != null && cachedAudio.duration > 0L) {
                    Timber.i("FileInforViewModel.getMetadataFromDatabase audio ${cachedAudio.duration.formatDurationHms()}")
                    if (cachedAudio.albumArt.isEmpty()) {
                        Single.just(Triple(viewModel.durationLabel, cachedAudio.duration.formatDurationHms(), null))
                    } else {
                        ThumbnailLoader.toUriSingle(StorageSDKFileSource.storageSDKIOSource(cachedAudio.getFullPath(repository.volumeName)), viewModel.context).flatMap(DurationMapper(this, cachedAudio))
                    }
                } else {
                    val database = viewModel.databaseStatus
                    val context = viewModel.context
//If there is no data in the cache for the audio file, then perform the opertion to load data from the STORAGE SDK again.
                    if (source.isStorageSDK()) {
                        // ThumbnailLoader supplies a URI, which FileInfoPairMapper turns into
                        // metadata using this retriever. subscribeOn(Schedulers.io()) moves the
                        // subscription onto the io scheduler, and MetadataMapper produces the
                        // final triple.
                        ToteMetadataRetriever(MediaIndex(database), context).let { retriever: ToteMetadataRetriever ->
                            ThumbnailLoader.toUriSingle(source, context).flatMap(FileInfoPairMapper(retriever)).subscribeOn(Schedulers.io()).flatMap(MetadataMapper(viewModel))
                        }
                    } else {
                        Single.just(Triple(viewModel.durationLabel, "--:--:--", null))
                    }
                }
            }

            else -> Single.just(Triple("", "", null))
        }
    }
}
