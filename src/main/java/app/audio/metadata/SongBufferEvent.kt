/*
 * Event carrying one flag that reports whether loading is happening.
 */
package app.audio.metadata

data class LoadingEvent(val isLoading: Boolean)
