/*
 * Glide fetcher that decides on each load whether to stream a file's embedded picture or the
 * file's own bytes. It keeps the opened stream so cleanup can close it.
 */
package app.cache.glide

import android.media.MediaMetadataRetriever
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.io.ByteArrayInputStream
import java.io.FileInputStream
import java.io.InputStream

/**
 * Reads a LocalFileModel: the artwork embedded in the file when it has one (audio files),
 * otherwise the file itself.
 */
internal class LocalFileFetcher(private val model: LocalFileModel) : DataFetcher<InputStream> {

    private var stream: InputStream? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        try {
            val retriever = MediaMetadataRetriever()
            // A file the retriever cannot read throws a RuntimeException here. That counts as no
            // artwork, so non-media files such as images fall back to the file stream.
            val artwork = try {
                retriever.setDataSource(model.path)
                retriever.embeddedPicture
            } catch (e: RuntimeException) {
                null
            } finally {
                // The release sits in finally, so a failed setDataSource still frees the
                // retriever.
                retriever.release()
            }
            // A missing or unreadable file makes FileInputStream throw, and the outer catch
            // reports that through onLoadFailed.
            stream = if (artwork != null) ByteArrayInputStream(artwork) else FileInputStream(model.path)
            callback.onDataReady(stream)
        } catch (e: Exception) {
            callback.onLoadFailed(e)
        }
    }

    override fun cleanup() {
        stream?.close()
    }

    override fun cancel() {
    }

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    override fun getDataSource(): DataSource = DataSource.LOCAL
}
