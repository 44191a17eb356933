/*
 * Gathers shared audio constants in one object: action strings all built on one prefix, preference
 * keys, repeat mode numbers, bundle key strings, and MediaStore column-name arrays for audio,
 * artist, album, genre, playlist and song detail queries. The const vals are inlined at compile
 * time, while the other vals and arrays are created when the object first loads.
 */
package app.audio.metadata

import android.provider.MediaStore

object MusicActions {

    /**
     * Every action string below starts with this text, so changing it changes all of them
     * together.
     */
    const val actionPrefix = "com.selnobex.tote.action."
    /**
     * These are plain vals computed when the object initializes; ACTION_INIT, for example, is the
     * prefix followed by INIT.
     */
    val ACTION_INIT: String = "$actionPrefix" + "INIT"
    val actionInitPath: String = "$actionPrefix" + "INIT_PATH"
    val actionSetup: String = "$actionPrefix" + "SETUP"
    val actionFinish: String = "$actionPrefix" + "FINISH"

    val ACTION_PREVIOUS: String = "$actionPrefix" + "PREVIOUS"
    val ACTION_PAUSE: String = "$actionPrefix" + "PAUSE"
    val ACTION_PLAY_PAUSE: String = "$actionPrefix" + "PLAYPAUSE"
    val ACTION_NEXT: String = "$actionPrefix" + "NEXT"
    val ACTION_SETUP_NEXT: String = "$actionPrefix" + "SETUP_NEXT"
    val ACTION_IGNORED: String = "$actionPrefix" + "IGNORED"
    val ACTION_STOP: String = "$actionPrefix" + "STOP"
    val ACTION_SEEK: String = "$actionPrefix" + "SEEK"

    val actionEdit: String = "$actionPrefix" + "EDIT"
    /**
     * The value ends in PLAYPOS, not in a word from the constant's name; other code sees only the
     * string.
     */
    val ACTION_PLAY_SONG: String = "$actionPrefix" + "PLAYPOS"
    val actionDebounce: String = "$actionPrefix" + "DEBOUNCE"

    /**
     * Its value ends in REFRESH_LIST, which does not follow the constant's name.
     */
    val ACTION_CLEAR_HISTORY: String = "$actionPrefix" + "REFRESH_LIST"
    val actionSetProgress: String = "$actionPrefix" + "SET_PROGRESS"
    /**
     * These two values end in VIDEO_PLAY and VIDEO_PAUSE, while the names speak of focus.
     */
    val ACTION_ABANDON_FOCUS: String = "$actionPrefix" + "VIDEO_PLAY"
    val ACTION_REQUEST_FOCUS: String = "$actionPrefix" + "VIDEO_PAUSE"

    val ACTION_VOLUME_UP: String = "$actionPrefix" + "VOLUME_UP"

    val ACTION_VOLUME_DOWN: String = "$actionPrefix" + "VOLUME_DOWN"

    val actionIntentAudioItem: String = "$actionPrefix" + "INTENT_AUDIO_ITEM"
    val actionIntentFileEntry: String = "$actionPrefix" + "INTENT_FILE_ENTRY"

    //--------- Define Audio Variables ----------------------------------------------
    const val shuffleKey: String = "shuffle"
    const val PREF_REPEAT: String = "repeat_song"
    /**
     * The key text is autoplay, although the name says repeat one.
     */
    const val PREF_REPEAT_ONE: String = "autoplay"

    /**
     * No constant here takes 0, so a stored 0 matches neither repeat mode.
     */
    const val REPEAT_ONE: Int = 1
    const val REPEAT_ALL: Int = 2

    //Song / Playlist Metadata
    val defaultId: Int = 0

    /**
     * Lookups match the exact text as spelled here, so values stored under it are found only with
     * this string.
     */
    const val receivedAudioListKey: String = "recieved_audio_list"
    const val receivedAudioNameKey: String = "recieved_audio_name"
    const val audioDetailListKey: String = "audio detail list"

    //metadata projections
    val audioProjection = arrayOf(
        MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media._ID,
        MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
        MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA,
        MediaStore.Audio.Media.YEAR, MediaStore.Audio.Media.DATE_ADDED,
        MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST_ID,
        MediaStore.Audio.Media.TRACK, MediaStore.Audio.Media.DATE_MODIFIED,
        MediaStore.Audio.AudioColumns.IS_NOTIFICATION,
        MediaStore.Audio.AudioColumns.IS_RINGTONE, MediaStore.Audio.Media.SIZE
    )
    /**
     * With ContentResolver.query, cursor columns follow this array's order, so index 0 is _ID.
     */
    val artistProjection = arrayOf(
        MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST,
        MediaStore.Audio.Artists.ARTIST_KEY, MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
        MediaStore.Audio.Artists.NUMBER_OF_TRACKS
    )
    val albumProjection = arrayOf(
        MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM,
        MediaStore.Audio.Albums.ARTIST_ID, MediaStore.Audio.Albums.ARTIST,
        MediaStore.Audio.Albums.LAST_YEAR, MediaStore.Audio.Albums.ALBUM_ART, MediaStore.Audio.Albums.NUMBER_OF_SONGS
    )
    val genreProjection =
        arrayOf(MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME)
    val playlistProjection =
        arrayOf(MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME)
    /**
     * A narrower set of audio columns, without artist, album, track or the notification and
     * ringtone flags.
     */
    val songDetailProjection = arrayOf(
        MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DURATION,
        MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.YEAR,
        MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.DATE_MODIFIED, MediaStore.Audio.Media.SIZE
    )
}
