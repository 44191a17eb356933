/*
 * Turns each StorageSDKFile into a Single that inserts one entry for it into the repository
 * matching its kind. The entry is built by createEntryFromPair from the destination, the item, a
 * fresh empty record of that repository's type and the repository. apply does no database work
 * itself: each insert runs on the io scheduler, and only after the returned Single is subscribed.
 */
package app.sync.folders

import app.cache.dao.FileEntryRecord
import app.cache.images.ImageFile
import app.cache.paging.Document
import app.data.videos.VideoItem
import app.ext.isAudioFile
import app.ext.isDocumentFile
import app.ext.isImageFile
import app.ext.isOtherFile
import app.ext.isVideoFile
import app.media.songs.UsbAudioItem
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.dbinterface.audios.AudioRepo
import com.selnobex.tote.dbinterface.documents.DocumentRepo
import com.selnobex.tote.dbinterface.images.ImagesRepo
import com.selnobex.tote.dbinterface.others.OthersRepo
import com.selnobex.tote.dbinterface.videos.VideosRepo
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class FileInsertMapper(private val session: FileCopyHelper, private val destination: StorageSDKFileSource) : Function<StorageSDKFile, Single<Boolean>> {

    override fun apply(item: StorageSDKFile): Single<Boolean> {
        // every insert is a Single that emits when inserting is done
        with(session.getRepositories()) {
            // Tested first, so a directory, or a name for which isOtherFile holds, always goes to
            // othersRepo, even if its name would also pass an audio or image check.
            val f = if (item.name.isOtherFile() || item.isDirectory) {
                othersRepo.insertAllAsync(mutableListOf(createEntryFromPair(Pair(destination, item), FileEntryRecord(), othersRepo)), false)
                    .subscribeOn(Schedulers.io())
            } else {
                // The remaining checks run in order: audio, video, image, document. The first
                // match decides, so a name passing two checks is inserted only once.
                if (item.name.isAudioFile()) {
                    audioRepo.insertAllAsync(mutableListOf(createEntryFromPair(Pair(destination, item), UsbAudioItem(), audioRepo)), false)
                        .subscribeOn(Schedulers.io())
                } else if (item.name.isVideoFile()) {
                    videosRepo.insertAllAsync(mutableListOf(createEntryFromPair(Pair(destination, item), VideoItem(), videosRepo)), false)
                        .subscribeOn(Schedulers.io())
                } else if (item.name.isImageFile()) {
                    imageRepo.insertAllAsync(mutableListOf(createEntryFromPair(Pair(destination, item), ImageFile(), imageRepo)), false)
                        .subscribeOn(Schedulers.io())
                } else if (item.name.isDocumentFile()) {
                    documentsRepo.insertAllAsync(
                        mutableListOf(
                            createEntryFromPair(
                                Pair(destination, item),
                                Document(), documentsRepo
                            )
                        ), false
                    ).subscribeOn(Schedulers.io())
                } else {
                    // A name that matches no kind inserts nothing but still emits true, so callers
                    // see it as handled.
                    Single.just(true)
                }
            }
            return f
        }
    }

}
