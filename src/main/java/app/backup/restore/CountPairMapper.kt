/*
 * Ignores its Boolean input and pairs parent's storage with the count given at construction.
 */
package app.backup.restore

import app.sync.folders.MediaIndex
import io.reactivex.functions.Function

class CountPairMapper(private val parent: MusicMetadataMapper, private val count: Int) : Function<Boolean, Pair<MediaIndex?, Int>> {

    override fun apply(it: Boolean) = Pair(parent.storage, count)
}
