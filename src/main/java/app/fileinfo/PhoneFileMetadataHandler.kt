/*
 * Starts the metadata lookup that fits the type of source, judged by its name. For images it reads
 * dimensions and for videos the duration, each through a Single whose subscription is kept in
 * viewModel.disposables, with results and errors sent to the matching consumers. For audio it
 * reads the duration inline and writes it to the view. The request pair is passed unchanged to the
 * image and video readers.
 */
package app.fileinfo

import android.media.MediaMetadataRetriever
import android.provider.MediaStore
import app.ext.addDisposable
import app.ext.formatDurationHms
import app.ext.ioToMainSingle
import app.ext.isAudioFile
import app.ext.isImageFile
import app.ext.isVideoFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Handles the side effects of metadata requests for different file types
 */
class PhoneFileMetadataHandler(private val viewModel: FileInfoViewModel, private val source: StorageSDKFileSource) : Consumer<Pair<Any, StorageSDKFileSource>> {

    /**
     * request.first is cast to Uri in the video branch and request.second to StorageSDKFileSource
     * in the audio branch. A pair of other types fails with ClassCastException at those casts.
     */
    override fun accept(request: Pair<Any, StorageSDKFileSource>) {
        // Image is checked before video and video before audio, so the first match wins. A name
        // that matches none of them does nothing.
        when {
            // Handle image files
            source.name.isImageFile() -> {
                // These columns are handed to ImageSizeReader together with the request.
                val projection = arrayOf(
                    MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.TITLE, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.LATITUDE, MediaStore.Images.Media.LONGITUDE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT
                )

                // The subscription is kept in viewModel.disposables.
                viewModel.disposables.addDisposable(
                    Single.create(ImageSizeReader(viewModel, projection, request)).ioToMainSingle().subscribe(DimensionsConsumer(viewModel), DimensionsErrorConsumer(viewModel))
                )
            }

            // Handle video files
            source.name.isVideoFile() -> {
                // DurationConsumer receives the result and DurationErrorConsumer any failure, both
                // through the view model.
                viewModel.disposables.addDisposable(
                    Single.create(DurationSingleOnSubscribe(viewModel, request)).ioToMainSingle().subscribe(DurationConsumer(viewModel), DurationErrorConsumer(viewModel))
                )
            }

            // Handle audio files
            source.name.isAudioFile() -> {
                    // The audio branch runs on the calling thread, unlike the image and video
                    // branches. A null or non-numeric duration or a bad cast lands in the catch,
                    // which hides progress.
                    try {
                        // Progress is shown before the blocking read and hidden again on both the
                        // success and the failure path.
                        viewModel.view?.showThumbnailProgress(true)
                        val retriever = MediaMetadataRetriever()
                        retriever.setDataSource((request.second as StorageSDKFileSource).path)
                        val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        // The duration comes back as text in milliseconds, per
                        // MediaMetadataRetriever. toLong turns "125000" into 125000 before
                        // formatDurationHms formats it.
                        viewModel.view?.setInfoText(viewModel.durationLabel, durationStr!!.toLong().formatDurationHms())
                        viewModel.view?.showThumbnailProgress(false)
                    } catch (e: Exception) {
                        Timber.e(e)
                        viewModel.view?.showThumbnailProgress(false)
                    }
            }
        }
    }
}
