/*
 * Glide fetcher that reports every DataModel load as failed, with an IllegalArgumentException
 * naming the model.
 */
package app.cache.glide

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.io.InputStream

/**
 * Fetcher for DataModel. The model carries no data, so every load ends in failure.
 */
class DataModelFetcher(private val model: DataModel) : DataFetcher<InputStream> {

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        callback.onLoadFailed(IllegalArgumentException("$model holds no data to load"))
    }

    /**
     * loadData opens nothing, so cleanup and cancel have nothing to release or stop.
     */
    override fun cleanup() {
    }

    override fun cancel() {
    }

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    override fun getDataSource(): DataSource = DataSource.LOCAL
}
