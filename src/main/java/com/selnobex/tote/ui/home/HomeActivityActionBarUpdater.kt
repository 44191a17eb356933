/*
 * Runnable that sets the home action bar indicator from the navigator's level: a hamburger icon
 * with home-as-up display at top level, otherwise a back arrow with the home button enabled.
 */
package com.selnobex.tote.ui.home

import com.selnobex.pearl.R

class HomeActivityActionBarUpdater(
        private val activity: HomeActivity
) : Runnable {
    override fun run() {
        if (activity.navigator.isAtTopLevel) {
            activity.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_hamburger)
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        } else {
            activity.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
            activity.supportActionBar?.setHomeButtonEnabled(true)
        }
    }
}
