/*
 * Reads and stores media metadata against the MediaIndex. loadFileInfo chains this package's
 * mappers to read a file's tags into a ToteMetadata. saveAlbumArt chains folder creation, rename,
 * move and path mapping to place a thumbnail in the volume's working directory. updateMetaFromFile
 * writes tags into an audio record. The mappers call back into this object for its loader, Context
 * and repository.
 */
package app.metadata.rx

import android.content.Context
import android.net.Uri
import app.media.songs.UsbAudioItem
import app.ext.fillTrackInfo
import app.ext.getFileInfo
import app.ext.createHiddenFolderIfNotExists
import app.ext.getPathWithoutVolume
import app.ext.getVolumeDirForPath
import app.ext.ioToMainSingle
import app.ext.sha256Hex
import app.metadata.EmptyMetaInfo
import app.metadata.MetaResult
import app.metadata.MetadataLoader
import app.sync.folders.MediaIndex
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.dbinterface.UsbTypeMetadata
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.jaudiotagger.audio.AudioFile

class ToteMetadataRetriever(val toteFilesRepository: MediaIndex, val context: Context) {
    val durationLabel = "Duration"
    val imageWidthLabel = "Image Width"
    val imageHeightLabel = "Image Height"

    /**
     * MetaLookupMapper and MetaTimeoutMapper both read through this one instance via their owner.
     */
    internal val rxMetaReader = MetadataLoader()

    fun saveMetaSingle(songPath: String, metadata: UsbTypeMetadata) : Single<Boolean> {
        return Single.create(MetadataWriter(this@ToteMetadataRetriever, songPath, metadata))
    }

    fun updateMetaFromFile(audioMeta: AudioFile, filePath: String, albumArt: String?) : Single<Boolean> {
        // This work runs at call time, not at subscription; an exception becomes Single.error
        // instead of being thrown.
        try {
            val songSource = StorageSDKFileSource.storageSDKIOSource(filePath)
            val storageRootPath = songSource.getVolumeDirForPath()
            val path = storageRootPath.getPath()
            // For /mnt/usb/Music/a.mp3 on volume /mnt/usb, this gives /Music/a.mp3.
            val trimmedSongPath = filePath.replace(path, "")
            val audioItem = toteFilesRepository.findAudio(trimmedSongPath) ?: UsbAudioItem()

            if (albumArt != null) {
                val artSource = StorageSDKFileSource.storageSDKIOSource(albumArt)
                val artPath = artSource.getPathWithoutVolume()
                audioItem.albumArt = artPath
            }

            audioMeta.fillTrackInfo(audioItem)

            if (audioItem.songName.isNullOrEmpty()) {
                // With /Music/a.mp3 the first slash is at 0, giving Music/a.mp3; with no slash,
                // indexOf returns -1 and the whole path is kept.
                val slash = trimmedSongPath.indexOf("/")
                audioItem.songName = trimmedSongPath.substring(slash + 1)
            }

            audioItem.fullPath = trimmedSongPath
            toteFilesRepository.saveAudio(audioItem)
            return Single.just(true)
        }
        catch(exception: Exception) {
            return Single.error(exception)
        }
    }

    fun loadFileInfo(file: StorageSDKFileSource, context: Context): Single<ToteMetadata> {
        val resourceSingle = Single.just(file).flatMap(FileInfoMapper(context))
        // Only this inner chain recovers from errors; a failure in FileInfoMapper still reaches
        // the subscriber.
        val fileInfoSingle = resourceSingle.flatMap(object : Function<Any, Single<ToteMetadata>> {
            @Throws(Exception::class)
            override fun apply(anySingle: Any): Single<ToteMetadata> {
                val singlePair = anySingle as Pair<Uri, StorageSDKFileSource>
                val contentUri = singlePair.first
                val songSource = singlePair.second
                val startTimeMillis = System.currentTimeMillis()
                val fileInfoSingle = getFileInfo(songSource)
                // Errors here, including the 15 s timeout, turn into EmptyMetaInfo with the same
                // uri and source.
                return fileInfoSingle.flatMap(MetaTimeoutMapper(this@ToteMetadataRetriever, songSource, contentUri ))
                    .map(ElapsedTimeLogger(startTimeMillis, contentUri, songSource))
                    .onErrorReturnItem(ToteMetadata(EmptyMetaInfo(), Pair<Uri, StorageSDKFileSource>(contentUri, songSource)))
                    .subscribeOn(Schedulers.io())
            }
        })
        return fileInfoSingle
    }

    fun saveAlbumArt(albumArt: String?, songSource: StorageSDKFileSource): Single<String> {
        // No art gives an empty path without touching the working directory.
        if(albumArt.isNullOrEmpty()) {
            return Single.just("")
        }
        require(!albumArt.isNullOrEmpty())
        val thumbFile = StorageSDKFileSource.javaIOSource(albumArt!!)
        val toteWorkingDirectory = songSource.getVolumeDirForPath().children(".TOTE_WORKING_DIR")
        // The name comes from the song path, so a song always maps to the same thumbnail name.
        val renamedName = songSource.path.sha256Hex() + ".jpg"

        // Each step ignores the previous value and relies only on order: create the folder, rename
        // in place, move, then emit the volume-relative path; errors reach the caller.
        val movedFile = createHiddenFolderIfNotExists(toteWorkingDirectory).ioToMainSingle()
            .flatMap(RenameMapper(thumbFile, renamedName))
            .flatMap(MoveToDirMapper(thumbFile, renamedName, toteWorkingDirectory))
               .map(RenamedSourceMapper(toteWorkingDirectory, renamedName))

        return movedFile
    }

    data class ToteMetadata(
        val rxMetaInfo: MetaResult,
        val uriSource: Pair<Uri, StorageSDKFileSource>
    )
}
