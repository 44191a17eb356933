/*
 * Immutable value that records whether the SD card is enabled.
 */
package app.cache

class SdCardStatus(val enabled: Boolean)
