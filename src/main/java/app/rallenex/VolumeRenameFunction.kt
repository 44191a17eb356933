package app.rallenex

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKVolume
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * Initiate rename of given volume with passed name; emits false if either name is blank.
 */
class VolumeRenameFunction(
    val presenter: RalleNexPresenter,
    val oldVolume: StorageSDKVolume,
    val newName: String,
) :
    Function<Unit, Single<Boolean>> {

    override fun apply(t: Unit): Single<Boolean> {
        if (oldVolume.name.isBlank() || newName.isBlank()
        ) {
            return Single.just(
                false
            )
        }
        // Target directory built as "//" plus newName; later status steps key on its name.
        val volumeDir = StorageSDKFileSource.storageSDKIOSource("//$newName")
        // Steps run in this order: open the old index, rename its db files, set status 0, copy the
        // database, then set status 2.
        return Single.just(
            Unit
        ).map(DatabaseOpener(
            presenter,
            oldVolume.name,
            newName
        ))        // open media index of the old volume db.
            .flatMap(VolumeNameInfo(
                presenter,
                newName,
                oldVolume.name
            )) // rename db files on disk.
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(ErrorToFalseFunction) // return false on error
            .doOnSubscribe(DatabaseStatusSetter(
                presenter,
                volumeDir
            ))
            .flatMap(RenameDatabaseFunction(
                presenter,
                volumeDir
            ))
            .map(FinalizeRenameFunction(
                presenter,
                volumeDir
            ))
            .map(UnitToTrueFunction).onErrorReturnItem(
                true
            )
    }
}
