/*
 * Injectable holder of PrefsUtils. Its companion holds two mutable key lists shared by every
 * instance, so any change to them is seen by every reader.
 */
package app.cache
import javax.inject.Inject

class PagerHelper @Inject constructor(val prefs: PrefsUtils) {

    companion object {
        val primaryKeys = mutableListOf(
            "ab13", "ab14", "ab15", "ab46", "ab47", "ab48", "ab49", "ab4a", "ab4b", "ab4e",
            "ab4f"
        )

        val secondaryKeys = mutableListOf(
            "ab4c", "ab4d"
        )

    }
}
