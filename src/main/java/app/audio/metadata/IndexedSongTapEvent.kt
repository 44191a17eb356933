/*
 * Immutable event value carrying only a Boolean preview setting.
 */
package app.audio.metadata

data class IndexedSongTapEvent(val preview: Boolean)
