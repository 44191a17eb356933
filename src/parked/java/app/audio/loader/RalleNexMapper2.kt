package app.audio.loader

import io.reactivex.Single
import io.reactivex.functions.Function

class RalleNexMapper2<T, R>(val expectedName: String) : Function<T, R> {

    /**
     * The input must be a String; the returned Single is cast to R unchecked, and the rename
     * starts only when it is subscribed.
     */
    override fun apply(t: T): R {
        val newName = t as String
        return Single.create(RalleNexOnSubscribe(
            this,
            newName
        )) as R
    }
}
