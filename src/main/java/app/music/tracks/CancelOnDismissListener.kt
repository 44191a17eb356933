/*
 * Ties the dismissal of a dialog to the fragment's pending song request.
 */
package app.music.tracks

import android.content.DialogInterface
import app.ext.disposeIfActive

class CancelOnDismissListener(val fragment: SongListFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        // Any dismissal cancels the pending request; null means none is pending.
        fragment.requestDisposable?.let { disposeIfActive(it) }
    }
}
