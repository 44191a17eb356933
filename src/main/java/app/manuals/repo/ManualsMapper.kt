/*
 * Converts stored UserManualsEntity values into UserManuals, supplying ManualsEntityToDto as the
 * mapper's fromDtoMapper.
 */
package app.manuals.repo

import app.gallery.model.Mapper
import app.manuals.repo.dto.UserManuals
import app.manuals.repo.entity.UserManual
import app.manuals.repo.entity.UserManualsEntity

object ManualsMapper : Mapper<UserManuals, UserManualsEntity>(fromDtoMapper = ManualsEntityToDto)

object ManualsEntityToDto : (UserManualsEntity) -> UserManuals {

    override fun invoke(manuals: UserManualsEntity): UserManuals {

        // A null manuals or appManual throws NullPointerException, with manuals checked first; an
        // empty list yields empty manuals.
        val man = manuals.manuals!!

        val list = ArrayList<UserManual>()

        man.forEach {
            list.add(UserManual(it.ids, it.url))
        }

        return UserManuals(appManual = manuals.appManual!!, manuals = list)
    }

}
