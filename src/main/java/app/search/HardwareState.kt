/*
 * Records whether an SD card and a disk are available; isNone is true when neither is.
 */
package app.search

data class HardwareState(
    val isSdCard: Boolean,
    val isDisk: Boolean
) {
    fun isNone(): Boolean {
        return !isSdCard && !isDisk
    }
}
