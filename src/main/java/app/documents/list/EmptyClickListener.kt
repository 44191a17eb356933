/*
 * A single shared click listener that ignores every click.
 */
package app.documents.list

import android.view.View

object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
