/*
 * Glide model loader that streams a LocalFileModel through LocalFileFetcher, keyed by the model's
 * path. handles accepts every model, and Factory2 returns a new loader on each build with nothing
 * to tear down.
 */
package app.cache.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream

internal class FirmwareModelLoader : ModelLoader<LocalFileModel, InputStream> {

    override fun handles(model: LocalFileModel): Boolean {
        return true
    }

    /**
     * The source key ignores width, height and options, so every size requested for one path
     * shares the same key.
     */
    override fun buildLoadData(
        model: LocalFileModel,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> {
        // The file path serves as the cache key for this load.
        return ModelLoader.LoadData(ObjectKey(model.path), LocalFileFetcher(model))
    }

    class Factory2 : ModelLoaderFactory<LocalFileModel, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<LocalFileModel, InputStream> {
            return FirmwareModelLoader()
        }

        override fun teardown() {
        }
    }
}
