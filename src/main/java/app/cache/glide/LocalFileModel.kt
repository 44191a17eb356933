package app.cache.glide

import android.content.Context

/**
 * Glide model for a file on the phone's own storage, named by its path; FirmwareModelLoader
 * serves it as a stream read by LocalFileFetcher.
 */
data class LocalFileModel(val path: String, val context: Context)
