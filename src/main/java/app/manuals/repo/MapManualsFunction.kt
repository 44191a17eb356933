/*
 * Adapts the repository's mapper to an RxJava Function, so a stream of UserManualsEntity can be
 * mapped into UserManuals.
 */
package app.manuals.repo

import app.manuals.repo.dto.UserManuals
import app.manuals.repo.entity.UserManualsEntity
import io.reactivex.functions.Function

class MapManualsFunction(private val repository: ManualsRepository) :
    Function<UserManualsEntity, UserManuals> {

    override fun apply(manualsEntity: UserManualsEntity) =
        repository.manualsMapper.fromDto(manualsEntity)
}
