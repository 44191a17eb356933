package app.storage.copy.progress

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import app.cache.StorageHelper

/** Reads the file name of a content URI. */
internal object UriNameResolver {
    /** Returns the URI's file name, or null when it has none or it is empty. */
    fun resolveFileName(resolver: ContentResolver, uri: Uri, ctx: Context): String? {
        val name = StorageHelper.getFileName(resolver, uri, ctx)
        // An empty name takes the same error path as null.
        return name?.takeIf { it.isNotEmpty() }
    }
}
