/*
 * Immutable event value holding one Boolean flag, compared by value.
 */
package app.audio.metadata

data class PlayerHideEvent(val flag: Boolean)
