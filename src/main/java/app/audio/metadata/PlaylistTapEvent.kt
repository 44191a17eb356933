/*
 * Class with no fields; instances carry nothing and compare by identity.
 */
package app.audio.metadata

class PlaylistTapEvent
