/*
 * Pairs an optional progress value with optional result data; either may be null.
 */
package app.storage.files

import android.util.Pair

data class FileOperationResult<T>(
    val progress: Pair<Long, Long>?,
    val data: T?
)
