/*
 * Maps a new name to a Single that RalleNexOnSubscribe builds from this mapper and that name, so
 * nothing runs until subscription.
 */
package app.audio.loader

import io.reactivex.Single
import io.reactivex.functions.Function

class VolumeRenameMapper(val expectedName: String) : Function<String, Single<Boolean>> {

    /**
     * The input is the new name; the rename starts only when the returned Single is subscribed.
     */
    override fun apply(t: String): Single<Boolean> {
        val newName = t
        return Single.create(RalleNexOnSubscribe(
            this,
            newName
        ))
    }
}
