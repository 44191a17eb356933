/*
 * On the back key, cancels the fragment's pending request if there is one and shows an error
 * toast.
 */
package app.music.tracks

import android.content.DialogInterface
import android.view.KeyEvent
import android.widget.Toast
import app.ext.disposeIfActive
import com.selnobex.pearl.R

class CancelKeyListener(val fragment: SongListFragment) : DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface, i: Int, event: KeyEvent): Boolean {
        if (i == KeyEvent.KEYCODE_BACK) {
            fragment.requestDisposable?.let { disposeIfActive(it) }
            Toast.makeText(
                fragment.context,
                fragment.getString(R.string.music_request_error), Toast.LENGTH_LONG
            ).show()
        }
        // Every key counts as handled, so the dialog never acts on keys itself, back included.
        return true
    }
}
