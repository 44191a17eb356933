/*
 * On a volume's error, pushes the volume name with false onto the owner's pending stack, then
 * invokes the owner's nameIterator.
 */
package app.sync.folders

import io.reactivex.functions.Consumer

@Suppress("unused")
class VolumeFailedConsumer(private val owner: VolumeCopyConsumer, private val volumeName: String): Consumer<Throwable> {
    override
    fun accept(error: Throwable) {
        owner.pending.push(Pair<String, Boolean>(volumeName, false))
        owner.nameIterator.invoke()
    }
}
