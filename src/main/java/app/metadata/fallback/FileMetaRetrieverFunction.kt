/*
 * Reads an image's width, height and format from the file's URI, using the library the retriever
 * names, and returns the result as a MetaResult. The Apache Imaging and ExifInterface branches
 * copy these values into a new ImageMeta directory. The metadata-extractor branch returns
 * everything it read once some directory shows a non-zero width. An exception, an unhandled
 * retriever or no usable width all end in EmptyMetaInfo.
 */
package app.metadata.fallback

import app.metadata.DrewMetaInfo
import app.metadata.EmptyMetaInfo
import app.metadata.ImageMeta
import app.metadata.MetaResult
import androidx.exifinterface.media.ExifInterface
import com.drew.imaging.ImageMetadataReader
import com.drew.metadata.Metadata
import com.evritia.exiv2jni.ParagonFile
import com.evritia.rxmetadatalib.SupportedFormats.MetaRetriever
import io.reactivex.functions.Function
import org.apache.commons.imaging.Imaging
import java.net.URL

class FileMetaRetrieverFunction(private val file: ParagonFile,
                                private val retriever: MetaRetriever) : Function<Unit, MetaResult> {
    /**
     * Each successful branch returns from inside the try and leaves apply directly. Every other
     * outcome falls through to the EmptyMetaInfo fallback at the end.
     */
    override fun apply(it: Unit): MetaResult {
        val result: MetaResult? = try {
            when (retriever) {
                MetaRetriever.APACHE_IMAGING -> {
                    val stream = URL(file.fileUri).openStream()
                    Imaging.getImageInfo(stream, file.getName()).let { imageInfo ->
                        val metadata = Metadata()
                        val fileDir = ImageMeta()
                        // A zero width counts as no image info: the let yields null, so the result
                        // becomes EmptyMetaInfo.
                        imageInfo.width.takeIf { it != 0 }?.let {
                            // Key 2 holds the width, key 1 the height and key 3 the format name,
                            // the same layout the EXIF branch and SubtitleMetaFunction use.
                            fileDir.setString(2, imageInfo.width.toString())
                            fileDir.setString(1, imageInfo.height.toString())
                            fileDir.setString(3, imageInfo.formatName)
                            metadata.addDirectory(fileDir)
                            stream.close()
                            return DrewMetaInfo(metadata)
                        }
                    }
                }
                MetaRetriever.ANDROID_EXIF -> {
                    val stream = URL(file.fileUri).openStream()
                    ExifInterface(stream).let {
                        val width = it.getAttribute("ImageWidth")
                        val height = it.getAttribute("ImageLength")
                        val mime = it.getAttribute("Make")
                        val metadata = Metadata()
                        val fileDir = ImageMeta()
                        // The width is compared as text, so only the exact string "0" is rejected.
                        // A missing width attribute also leads to EmptyMetaInfo.
                        width?.takeIf { it != "0" }?.let {
                            fileDir.setString(2, it)
                            fileDir.setString(1, height)
                            // The Make tag's value goes under key 3, or an empty string when the
                            // tag is absent.
                            mime?.let { fileDir.setString(3, mime) }
                                    ?: fileDir.setString(3, "")
                            metadata.addDirectory(fileDir)
                            stream.close()
                            return DrewMetaInfo(metadata)
                        }
                    }
                }
                MetaRetriever.DREW_RAW_CAMERA -> {
                    val stream = URL(file.fileUri).openStream()
                    val fileMetadata = ImageMetadataReader.readMetadata(stream)
                    stream.close()
                    val metaInfo = DrewMetaInfo(fileMetadata)
                    val metadata = metaInfo.metadata
                    // The width restarts at zero for each directory and takes the value of the
                    // last tag whose trimmed, lowercased name contains "width". For example, a tag
                    // "Image Width" with value "640" makes that directory count.
                    metadata?.directories?.forEach { directory ->
                        var width = 0
                        directory?.tags?.forEach {
                            // An unparsable height fails the whole read
                            if (it.tagName.trim().lowercase().contains("height")) {
                                directory.getString(it.tagType).toInt()
                            }
                            if (it.tagName.trim().lowercase().contains("width")) {
                                // A width string that isn't a number throws here, and the catch
                                // turns that into EmptyMetaInfo.
                                width = directory.getString(it.tagType).toInt()
                            }
                        }
                        // The first directory with a non-zero width is enough
                        if (width != 0) return metaInfo
                    }
                    null
                }
                else -> null
            }
        } catch (e: Exception) {
            null
        }
        return result ?: EmptyMetaInfo()
    }
}
