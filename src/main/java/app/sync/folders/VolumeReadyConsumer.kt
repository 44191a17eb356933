/*
 * On success, pushes the volume name with true onto the owner's pending stack, adds it to the
 * service's preparedVolumes, then invokes nameIterator; the Boolean result is not checked.
 */
package app.sync.folders

import io.reactivex.functions.Consumer

@Suppress("unused")
class VolumeReadyConsumer(private val owner: VolumeCopyConsumer, private val volumeName: String) : Consumer<Boolean> {
    override fun accept(result: Boolean) {
        owner.pending.push(Pair<String, Boolean>(volumeName, true))
        val databaseStatus = owner.service.databaseStatus
        databaseStatus.preparedVolumes.add(volumeName)
        owner.nameIterator.invoke()
    }
}
