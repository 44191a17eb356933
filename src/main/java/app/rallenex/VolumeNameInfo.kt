/*
 * Second stage of a rename. It sets the opened MediaIndex's volume name to the new name, renames
 * the database files on disk, then runs VolumeSourceMapper steps 0 and 1 in sequence.
 */
package app.rallenex

import app.sync.folders.MediaIndex
import io.reactivex.Single
import io.reactivex.functions.Function
import unnamed.VolumeSourceMapper

class VolumeNameInfo(
    val presenter: RalleNexPresenter,
    val newName: String,
    val oldName: String,
) :
    Function<MediaIndex, Single<Boolean>> {

    override fun apply(
        index: MediaIndex
    ): Single<Boolean> {
        // Input is the MediaIndex from DatabaseOpener.
        // update volume name of old index
        index.volumeName = newName
        // Each flatMap starts only after the step before it emits. Each mapper's result is cast to
        // Single<Boolean> without a check.
        return Single.create(
            DatabaseFileRenamer(
                    presenter,
                oldName,
                newName
            )
        ).flatMap { VolumeSourceMapper<Any, Any>(0, this).apply(it) as Single<Boolean> }
            .flatMap { VolumeSourceMapper<Any, Any>(1, this).apply(it) as Single<Boolean> }
    }
}
