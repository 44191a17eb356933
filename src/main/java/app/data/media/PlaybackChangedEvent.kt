/*
 * Declares PlaybackChangedEvent, a class with no fields or methods.
 */
package app.data.media

class PlaybackChangedEvent
