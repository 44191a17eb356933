/*
 * Ignores its input and returns a Single that opens the named volume's database through
 * ImageRepository, subscribed on the io scheduler.
 */
package app.audio.loader

import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class VolumeDatabaseFunction constructor(private val provider: ImageRepository, private val volumeName: String) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        return provider.openVolumeDatabase(volumeName).subscribeOn(Schedulers.io())
    }

}
