/*
 * Saves one file's metadata through the shared ToteMetadataRetriever store, choosing a pipeline by
 * the runtime type of rxMetaInfo. JAudioMeta runs tag reading, audio saving and artwork
 * extraction. DrewMetaInfo and NdkMetadata derive typed metadata from the file name and save it,
 * while other types save nothing. Every branch then feeds SaveMetaMapper, subscribed on the io
 * scheduler, with errors turned into true.
 */
package app.metadata.rx

import app.cache.MetadataParser
import app.ext.*
import app.metadata.DrewMetaInfo
import app.metadata.JAudioMeta
import app.metadata.NdkMetadata
import app.metadata.rx.ToteMetadataRetriever.ToteMetadata
import com.selnobex.tote.dbinterface.UsbTypeMetadata
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import storage.model.AudioTagInfo

/**
 * given a file, saves metadata in the following steps:
 * 1. converts the metadata according to the driver that read it
 * 2. if there are any images associated with above metadata (like an audio thumbnail),
 * saves them to disk
 */
class FileMetadataLoader(
        val store: ToteMetadataRetriever
) : Function<ToteMetadata, Single<Boolean>> {
    /**
     * The DrewMetaInfo and NdkMetadata branches compute typed metadata and parse eagerly while
     * assembling the Single, so subscribeOn below does not move that work off the caller's thread.
     */
    override fun apply(metaInfo: ToteMetadata): Single<Boolean> {
        // Named so that line 253 appends the common save step to whichever branch ran.
        val observable = when (metaInfo.rxMetaInfo) {
            is JAudioMeta -> {
                // The artwork step runs only after AudioMetadataSaver's Single succeeds.
                Single.just(Unit)
                        .map(TagMetadataReader(metaInfo))
                        .flatMap(AudioMetadataSaver(store, metaInfo))
                        .flatMap(ArtworkExtractor(store, metaInfo))
            }

            is DrewMetaInfo -> {
                val metadata = metaInfo.rxMetaInfo.metadata
                val uri = metaInfo.uriSource.first
                val source = metaInfo.uriSource.second

                // Checks run image, video, audio, so a name passing several takes the first; a
                // name passing none saves EmptyMetadata instead of failing.
                val typedMetadata: UsbTypeMetadata = when {
                    source.name.isImageFile() -> metaInfo.rxMetaInfo.getImageDimensions()
                    source.name.isVideoFile() -> metaInfo.rxMetaInfo.getVideoMetadata()
                    source.name.isAudioFile() -> metaInfo.rxMetaInfo.getAudioMetadata()
                    else -> EmptyMetadata()
                }

                // The dump exists only for the log below; null metadata or null directories give
                // an empty dump.
                val builder = StringBuilder()
                if (metadata != null) {
                    for (directory in metadata.directories ?: emptyList()) {
                        builder.append(directory.getName()).append(System.getProperty("line.separator"))
                        for (tag in directory.getTags()) {
                            builder.append(tag.toString()).append(System.getProperty("line.separator"))
                        }
                    }
                }

                Timber.d("for file meta $uri metadata is $builder")

                Single.just(Unit)
                        .flatMap(MetadataSaveMapper(store, source, typedMetadata))
                        .map(AlwaysTrueMapper)

            }

            is NdkMetadata -> {
                // Unlike the DrewMetaInfo branch, audio is checked first and an unknown type
                // throws, which the catch below turns into a logged true with no save.
                val metadata = metaInfo.rxMetaInfo.metadata
                val fileSource = metaInfo.uriSource.second
                try {
                    val usbTypeMetadata: UsbTypeMetadata = when {
                        fileSource.name.isAudioFile() -> MetadataParser.parseMediaInfo(metadata)
                        fileSource.name.isVideoFile() -> MetadataParser.parseDuration(metadata)
                        fileSource.name.isImageFile() -> MetadataParser.parseResolution(metadata)
                        else -> throw IllegalStateException("Unsupported file type")
                    }

                    // Album art is written only for AudioTagInfo with non-empty albumArt, and its
                    // result passes through ToteMetadataPathMapper before MetadataSaver.
                    val observable = if (usbTypeMetadata is AudioTagInfo && usbTypeMetadata.albumArt.isNotEmpty()) {
                        store.saveAlbumArt(usbTypeMetadata.albumArt, fileSource)
                                .ioToMainSingle()
                                .map(ToteMetadataPathMapper(usbTypeMetadata))
                    } else {
                        Single.just(usbTypeMetadata)
                    }


                    observable.flatMap(MetadataSaver(store, fileSource))
                            .map(ConstantTrueMapper)

                } catch (ex: Exception) {
                    // Catches only exceptions thrown while assembling this branch; errors emitted
                    // later by saveAlbumArt or MetadataSaver reach onErrorReturnItem instead.
                    Timber.e(ex)
                    Single.just(true)
                }
            }

            else -> {
                // Other metadata types save nothing here but still reach SaveMetaMapper.
                Single.just(true)
            }
        }

        // SaveMetaMapper runs for every branch, but only after that branch emits successfully.
        val saved: Single<Boolean> = observable.ioToMainSingle()
                .flatMap(SaveMetaMapper(store, metaInfo))

        // Callers never see an error: any failure in a branch or in SaveMetaMapper arrives as
        // true.
        return saved
                .subscribeOn(Schedulers.io())
                .onErrorReturnItem(true)
    }
}
