/*
 * Builds a Single of MetaResult for a ParagonFile by picking a reader, then falling back when that
 * reader finds nothing. getMetadata sends file type 2 to a native TagLib read that is given a temp
 * file path in the external cache, and sends every other type to fetchFromJavaApis.
 * fetchFromJavaApis dispatches on the retriever that SupportedFormats reports. A
 * NoMetaParagonRetry or EmptyMetaInfo result from the Java readers leads to one last attempt,
 * fetchUrlMetadata, which opens the URI as a URL stream and parses it with metadata-extractor.
 * Extensions containing or starting with tif short-circuit to EmptyMetaInfo.
 */
package app.metadata

import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import app.ext.observeMainSubsIo
import app.ext.observeMainSubsMain
import app.metadata.fallback.FileMetaRetrieverFunction
import app.metadata.paragon.MetaFallbackFunction
import app.metadata.paragon.MetaRetrieverFunction
import app.metadata.subtitles.SubtitleMetaLoader
import com.drew.imaging.ImageMetadataReader
import com.drew.metadata.Metadata
import com.evritia.exiv2jni.MetadataNdkWrapper
import com.evritia.exiv2jni.ParagonFile
import com.evritia.rxmetadatalib.SupportedFormats
import io.reactivex.Single
import java.io.File
import java.io.InputStream
import java.net.URL
import java.util.Locale

internal class MetadataLoader {

    /**
     * The EXIV2 branch and the else branch may call fetchUrlMetadata directly. Results from the
     * other branches go back to getMetadata, which may still retry through the URL read.
     */
    private fun fetchFromJavaApis(file: ParagonFile, context: Context): Single<MetaResult> {
        val extension = MimeTypeMap.getFileExtensionFromUrl(file.fileUri)
        val supportedFormat = SupportedFormats.getMetaRetriever(file.fileUri, extension)
        when (supportedFormat) {
            SupportedFormats.MetaRetriever.ANDROID_EXIF, SupportedFormats.MetaRetriever.APACHE_IMAGING, SupportedFormats.MetaRetriever.DREW_RAW_CAMERA -> {
                // The map defers FileMetaRetrieverFunction until subscription and passes it the
                // chosen retriever.
                return Single.just(Unit)
                        .map(FileMetaRetrieverFunction(file, supportedFormat))
            }
            SupportedFormats.MetaRetriever.FLV_METADATA_RETRIEVER -> {
                return SubtitleMetaLoader.loadMetadata(file.paragonFileInfo.fileUri.toString(), context, supportedFormat)
            }
            SupportedFormats.MetaRetriever.JAUDIO_TAGGER -> {
                // The retriever value seeds the chain. MetaRetrieverFunction's Single is then
                // flat-mapped through MetaFallbackFunction, which also gets the context.
                return Single.just(supportedFormat)
                        .flatMap(MetaRetrieverFunction(file))
                        .flatMap(MetaFallbackFunction(file, context))
            }
            SupportedFormats.MetaRetriever.EXOPLAYER -> {
                // Only an aac extension, in any letter case, uses MetaUtils.loadMetaInfo. Other
                // ExoPlayer formats share the subtitle loader with FLV.
                return if (extension.lowercase(Locale.getDefault()) == "aac") {
                    MetaUtils.loadMetaInfo(file.paragonFileInfo.fileUri.toString(), context, true).observeMainSubsMain()
                } else {
                    SubtitleMetaLoader.loadMetadata(file.paragonFileInfo.fileUri.toString(), context, supportedFormat)
                }
            }
            SupportedFormats.MetaRetriever.EXIV2 -> {
                val fileType = file.fileType
                // File types 1 and 4 use the native Exiv2 reader. Any other type goes straight to
                // the URL stream read of fileUri.
                return if (fileType != 1 && fileType != 4) {
                    fetchUrlMetadata(Uri.parse(file.fileUri)).observeMainSubsIo()
                } else {
                    MetadataNdkWrapper.rxReadExiv2Metadata(file).observeMainSubsIo()
                            .map(ResultMapper(file))
                }
            }
            else -> {
                val fileExtension = MimeTypeMap.getFileExtensionFromUrl(file.fileUri)
                // The case-insensitive match also catches "tiff", so these files yield EmptyMetaInfo
                // without opening a stream.
                return if (fileExtension != null && fileExtension.contains("tif", true)) {
                    Single.just<MetaResult>(EmptyMetaInfo())
                } else {
                    fetchUrlMetadata(file.paragonFileInfo.fileUri)
                }
            }
        }
    }

    /**
     * Type 2 can fail outright with UnsupportedFormatException. For other types, reader errors are
     * swallowed into EmptyMetaInfo before the URL fallback.
     */
    fun getMetadata(paragonFile: ParagonFile, context: Context): Single<MetaResult> {
        Log.d("Getting for ", paragonFile.fileUri)
        when (paragonFile.fileType) {
            2 -> {
                var tempFile: File? = null
                // needs at least 500 MB of free cache space; without an external cache dir the file is still used
                if ((context.externalCacheDir?.freeSpace ?: 524288000L) >= 524288000L) {
                    tempFile = File(context.externalCacheDir?.absolutePath, "tempImageFile.jpg")
                }
                tempFile?.let { tempFile ->
                    val tempFilePath = tempFile.absolutePath
                    // A non-empty map from the native read is returned as NdkMetadata. An empty
                    // map falls through to the Java readers.
                    return MetadataNdkWrapper.rxreadTagLibMetadata(paragonFile, tempFilePath).observeMainSubsIo()
                            .flatMap {
                                return@flatMap if (it.isEmpty()) {
                                    // Resets the file position to 0 so the Java readers start from
                                    // the beginning after the native read.
                                    paragonFile.position(0)
                                    fetchFromJavaApis(paragonFile, context).observeMainSubsIo()
                                            .onErrorReturnItem(EmptyMetaInfo())
                                            .flatMap {
                                                return@flatMap if (it is NoMetaParagonRetry || it is EmptyMetaInfo) {
                                                    fetchUrlMetadata(paragonFile.paragonFileInfo.fileUri).observeMainSubsIo()
                                                } else {
                                                    Single.just(it)
                                                }
                                            }
                                } else {
                                    // Only a zero-length temp file is deleted. A temp file with
                                    // content stays in the cache.
                                    if (tempFile.exists() && tempFile.length() <= 0) {
                                        tempFile.delete()
                                    }
                                    return@flatMap Single.just<MetaResult>(NdkMetadata(it))
                                }
                            }


                }
                // Reached when free space is below the threshold. In that case tempFile stays null
                // and the let block is skipped.
                return Single.error(UnsupportedFormatException("No Free Space"))
            }
            else ->
                return fetchFromJavaApis(paragonFile, context).observeMainSubsIo().onErrorReturnItem(EmptyMetaInfo())
                        .flatMap {


                            // NoMetaParagonRetry and EmptyMetaInfo both trigger the URL read; errors from
                            // that read reach the subscriber.
                            return@flatMap if (it is NoMetaParagonRetry || it is EmptyMetaInfo) {
                                fetchUrlMetadata(paragonFile.paragonFileInfo.fileUri).observeMainSubsIo()
                            } else {
                                Single.just(it)
                            }
                        }
        }
    }


    /**
     * An exception from building the URL or from openStream is thrown inside map, so the
     * subscriber receives it as an error. Only parse failures turn into EmptyMetaInfo.
     */
    private fun fetchUrlMetadata(uri: Uri): Single<MetaResult> {
        val extensionFromMimeType = MimeTypeMap.getFileExtensionFromUrl(uri.toString())

        // This startsWith check is case-sensitive, unlike the ignore-case contains check in
        // fetchFromJavaApis.
        return if(extensionFromMimeType != null && extensionFromMimeType.startsWith("tif")) {
            Single.just<MetaResult>(EmptyMetaInfo())
        }else {
            Single.just(Unit)
                    .map<MetaResult> lit@ {
                        val url = URL(uri.toString())
                        val inputStream = url.openStream()
                        val metadata = parseStream(inputStream)
                        return@lit if (metadata != null) {
                            DrewMetaInfo(metadata)
                        } else {
                            EmptyMetaInfo()
                        }
                    }
        }
    }

    /**
     * Returns null for any Exception thrown by readMetadata. The stream is closed on both the
     * success path and the failure path.
     */
    private fun parseStream(inputStream: InputStream): Metadata? {
        try {
            inputStream.run {
                val metadata = ImageMetadataReader.readMetadata(inputStream)
                inputStream.close()
                return metadata
            }
        } catch (e: Exception) {
            inputStream.close()
        }
        return null
    }

    companion object
}
