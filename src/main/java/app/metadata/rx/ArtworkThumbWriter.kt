/*
 * Writes the first embedded artwork of a tagged audio file to a temporary file under the external
 * cache, then runs FileCopyMapper with that file and the working directory over the file looked up
 * at thumbName there. The temporary file is given to FileDeleteAction when the chain ends, and the
 * result is reduced to a plain true.
 */
package app.metadata.rx

import app.cache.FileCopyMapper
import app.cache.FileDeleteAction
import app.ext.getFileFromPath
import app.metadata.JAudioMeta
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function
import org.jaudiotagger.tag.images.Artwork
import java.io.File
import java.io.FileOutputStream

class ArtworkThumbWriter(private val owner: ToteMetadataRetriever, private val meta: JAudioMeta,
                         val toteWorkingDir: StorageSDKFileSource, val thumbName: String): Function<Any, Single<Boolean>> {
    @Throws(Exception::class)
    override fun apply(value: Any): Single<Boolean> {
        val artworkList = meta.audioFile.tag.artworkList
        // Only index 0 is read; an empty artwork list throws here, and the surrounding Rx chain
        // receives that as an error.
        val firstArtwork = artworkList[0] as Artwork
        val artworkBytes = firstArtwork.binaryData
        // temporary copy of the artwork in the app's external cache
        val artworkDir = File(owner.context.externalCacheDir, "/.Toolkit/TempFiles")
        if (!artworkDir.exists()) {
            artworkDir.mkdirs()
        }
        val artworkFile = File(artworkDir, thumbName)
        if (!artworkFile.exists()) {
            artworkFile.createNewFile()
        }
        val fos = FileOutputStream(artworkFile)
        fos.write(artworkBytes)
        fos.flush()
        fos.close()
        val songAlbumArtPath = toteWorkingDir.children(thumbName)

        // lastOrError fails if the copy emits nothing; doFinally runs after success, error or
        // disposal.
        val artworkSingle = songAlbumArtPath.getFileFromPath().toObservable().flatMap(FileCopyMapper(artworkFile, toteWorkingDir)).doFinally(FileDeleteAction(artworkFile)).lastOrError()
        val mapper = Function<Any, Boolean> { t -> true }
        return artworkSingle.map(mapper)
    }
}
