/*
 * Result callback for the Uri Single: a Uri is added to the owner's uris before onDone, and an
 * error alone still calls onDone, so a failing file does not stop the run.
 */
package app.share.dialog

import android.net.Uri
import io.reactivex.functions.BiConsumer

class UriResultConsumer<T1, T2>(val owner: ShareFileOnNext<*>) : BiConsumer<T1, T2> {
    override fun accept(t1: T1, t2: T2) {
        when (t1) {
            null -> {
                if (t2 != null) {
                    owner.onDone.invoke()
                }
            }
            else -> {
                owner.uris.add(t1 as Uri)
                owner.onDone.invoke()
            }
        }
    }
}
