/*
 * Reacts to tab selection in a ViewPager by setting the fragment's isFileTab flag, rebuilding the
 * activity's options menu, saving the selected position to shared preferences and passing a tab
 * event name to trackWidgetClick; scroll callbacks do nothing.
 */
package app.music.browser

import androidx.viewpager.widget.ViewPager

class PageChangeListener(
        private val fragment: MusicBrowserFragment
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Only position 0 sets isFileTab. The position is stored asynchronously through apply, and any
     * position above 3 reports the same event name as position 0.
     */
    override fun onPageSelected(position: Int) {
        fragment.isFileTab = position == 0
        fragment.activity?.invalidateOptionsMenu()
        fragment.prefs.prefs.edit().putInt("File Music Tab Position", position).apply()
        val event = when (position) {
            0 -> "fragment_music_browser_songs_tab_clicked"
            1 -> "fragment_music_browser_albums_tab_clicked"
            2 -> "fragment_music_browser_artists_tab_clicked"
            3 -> "fragment_music_browser_genres_tab_clicked"
            else -> "fragment_music_browser_songs_tab_clicked"
        }
        fragment.trackWidgetClick(event)
    }
}
