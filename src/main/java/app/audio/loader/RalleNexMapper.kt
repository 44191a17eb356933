/*
 * Ignores its Boolean input and fetches volumes on the io scheduler. UniqueVolumeNameResolver
 * turns newName into a free name, which then goes to VolumeRenameMapper(oldName); that mapper's
 * Single<Boolean> becomes the result.
 */
package app.audio.loader

import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class RalleNexMapper constructor(
    private val repository: VolumeRepository,
    private val oldName: String,
    private val newName: String
) : Function<Boolean, Single<Boolean>> {

    override fun apply(o: Boolean) =
        repository.fetchVolumes().subscribeOn(Schedulers.io()).map(UniqueVolumeNameResolver(repository, newName))
            .flatMap(VolumeRenameMapper(oldName))
}
