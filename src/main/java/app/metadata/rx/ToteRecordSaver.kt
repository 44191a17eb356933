/*
 * Marks the media record for one source path as having had its metadata requested. The path is
 * made volume-relative and looked up in turn as an image, an audio item and a video in the
 * MediaIndex. Each record found gets that path and the flag, and is written back through its own
 * repository. The Single emits true even when no record matches, and this runs only when the
 * Single built by SaveMetaMapper is subscribed.
 */
package app.metadata.rx

import android.net.Uri
import app.ext.getVolumeDirForPath
import app.ext.safeOnSuccess
import app.ext.separateSourceNameAndExtension
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class ToteRecordSaver(private val owner: ToteMetadataRetriever, private val pair: Pair<Uri, StorageSDKFileSource>) : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        //update image to indexed
        val imageStorageSource = StorageSDKFileSource.storageSDKIOSource(pair.second.path)
        val rootImagePath = imageStorageSource.getVolumeDirForPath()
        // The same volume-relative path is computed for each of the three kinds; replace drops
        // every occurrence of the volume path.
        val imagePath = pair.second.path.replace(rootImagePath.path, "")
        val imageFile = owner.toteFilesRepository.findImage(imagePath)
        imageFile?.let {
            it.fullPath = imagePath
            it.metaRequested = true
            owner.toteFilesRepository.imageRepo.insert(it)
        }

        //update audio to indexed
        val audioStorageSource = StorageSDKFileSource.storageSDKIOSource(pair.second.path)
        val audioRootPath = audioStorageSource.getVolumeDirForPath()
        val audioPath = pair.second.path.replace(audioRootPath.path, "")
        val audioItem = owner.toteFilesRepository.findAudio(audioPath)
        audioItem?.let {
            it.fullPath = audioPath
            it.metaRequested = true
            // A song with no title yet is named by its file name; a title from its tags stays.
            if (it.songName.isEmpty()) it.songName = pair.second.separateSourceNameAndExtension().first
            owner.toteFilesRepository.saveAudio(it)
        }

        //update video to indexed
        val videoStorageSource = StorageSDKFileSource.storageSDKIOSource(pair.second.path)
        val videoRootPath = videoStorageSource.getVolumeDirForPath()
        val videoPath = pair.second.path.replace(videoRootPath.path, "")
        val videoItem = owner.toteFilesRepository.findVideo(videoPath)
        videoItem?.let {
            it.fullPath = videoPath
            it.metaRequested = true
            owner.toteFilesRepository.videosRepo.save(it)
        }
        // An exception thrown by a lookup or save above skips this line; because Single.create
        // catches it, it reaches subscribers as an error.
        emitter.safeOnSuccess(true)
    }
}
