/*
 * Fetches video metadata for a list of files and reports the index together with how many files
 * were sent. The steps run in order: createFetchSingle with the "Video" label, then the metadata
 * build, then the count pair. Unlike the image and music mappers, the fetch itself is also
 * subscribed on the io scheduler.
 */
package app.backup.restore

import app.sync.folders.MediaIndex
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.MetadataService
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class VideoMetadataMapper(val metadataService: MetadataService, val storage: MediaIndex) : Function<List<StorageSDKFileSource>, Single<Pair<MediaIndex?, Int>>> {
    override fun apply(files: List<StorageSDKFileSource>): Single<Pair<MediaIndex?, Int>> {
        with(files) {
            // An empty list skips both service calls and reports a count of 0.
            return if (isEmpty())
                Single.just(Pair(storage, 0))
            else metadataService
                  .createFetchSingle(files as MutableList<StorageSDKFileSource>, storage, "Video")
                  .subscribeOn(Schedulers.io())
                  .flatMap(VideoFetchMapper(this@VideoMetadataMapper))
                  .map(VideoCountPairMapper(this@VideoMetadataMapper, size))
        }
    }
}
