/*
 * Maps a length to a new zero-filled byte array.
 */
package app.registration

import io.reactivex.functions.Function

internal object ByteArrayAllocator : Function<Int, ByteArray> {
    override fun apply(integer: Int): ByteArray {
        return ByteArray(integer)
    }
}
