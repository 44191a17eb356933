/*
 * Ignores its Boolean input and pairs parent's storage with the image count from construction.
 */
package app.backup.restore

import app.sync.folders.MediaIndex
import io.reactivex.functions.Function

class ImagesCountPairMapper(private val parent: ImagesMetadataMapper, private val count: Int) : Function<Boolean, Pair<MediaIndex?, Int>> {

    override fun apply(it: Boolean) = Pair(parent.storage, count)
}
