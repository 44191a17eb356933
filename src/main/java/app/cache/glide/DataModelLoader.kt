/*
 * Glide model loader that turns any DataModel into load data whose stream comes from
 * DataModelFetcher. Factory2 builds a new stateless loader on each call and has nothing to release
 * in teardown.
 */
package app.cache.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

class DataModelLoader : ModelLoader<DataModel, java.io.InputStream> {

    override fun handles(model: DataModel): Boolean {
        return true
    }

    override fun buildLoadData(
        model: DataModel,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<java.io.InputStream> {
        // The Options object is passed as the source key, so the cache key follows the load
        // options rather than anything in the model.
        return ModelLoader.LoadData(options, DataModelFetcher(model))
    }

    class Factory2 : ModelLoaderFactory<DataModel, java.io.InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<DataModel, java.io.InputStream> {
            return DataModelLoader()
        }

        override fun teardown() {
        }
    }
}
