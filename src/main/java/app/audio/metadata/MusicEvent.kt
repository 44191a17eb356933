/*
 * Class with no fields; each instance equals only itself.
 */
package app.audio.metadata

class MusicEvent {
    constructor()
}
