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
    Function<Any, Any> {

    override fun apply(
        source: Any
    ): Any {
        // Input must be the MediaIndex from DatabaseOpener.
        val index = source as MediaIndex
        // update volume name of old index
        index.volumeName = newName
        // File rename runs after the index is retargeted; both VolumeSourceMapper steps follow it.
        return Single.create(
            DatabaseFileRenamer(
                    presenter,
                oldName,
                newName
            )
        ).flatMap(VolumeSourceMapper(0, this))
            .flatMap(VolumeSourceMapper(1, this))
    }
}
