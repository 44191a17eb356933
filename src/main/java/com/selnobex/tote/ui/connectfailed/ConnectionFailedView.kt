/*
 * A view that the presenter can ask to close its screen.
 */
package com.selnobex.tote.ui.connectfailed

import com.selnobex.tote.ui.base.MvvmView

interface ConnectionFailedView : MvvmView {
    fun closeScreen()
}
