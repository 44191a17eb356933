/*
 * Adds model loaders to Glide's registry so LocalFileModel and DataModel objects can be handed
 * straight to Glide and read as InputStream. append places each loader after any already
 * registered for the same model type.
 */
package com.selnobex.tote.utils.glide

import android.content.Context
import app.cache.glide.DataModel
import app.cache.glide.DataModelLoader
import app.cache.glide.FirmwareModelLoader
import app.cache.glide.LocalFileModel
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream

/**
 * Registers stream loaders so Glide can load LocalFileModel and DataModel directly.
 */
class ToteGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry
    ) {
        registry.append(LocalFileModel::class.java, InputStream::class.java,
            FirmwareModelLoader.Factory2()
        )
        registry.append(DataModel::class.java, InputStream::class.java,
            DataModelLoader.Factory2()
        )
    }
}
