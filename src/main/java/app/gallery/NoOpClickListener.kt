/*
 * Click listener with an empty body, used to swallow clicks on a view.
 */
package app.gallery

import android.view.View

internal val NoOpClickListener = View.OnClickListener { }
