/*
 * Bottom navigation callback that approves every option selection by always returning true, so no
 * item is blocked.
 */
package app.browse

import com.selnobex.tote.ui.customView.BottomNavigationView

/**
 * Accept all bottom navigation items
 */
class AcceptAllNavigationCallback : BottomNavigationView.BottomNavigationCallback {
    override fun onOptionSelected(option: BottomNavigationView.BottomNavigationOption): Boolean {
        return true
    }
    
}
