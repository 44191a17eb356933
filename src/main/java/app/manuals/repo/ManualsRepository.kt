/*
 * Holds the local source, web source and mapper; MapManualsFunction and SaveManualsConsumer reach
 * them through its properties, and it adds no behaviour.
 */
package app.manuals.repo

import app.gallery.model.Mapper
import app.manuals.repo.dto.UserManuals
import app.manuals.repo.entity.UserManualsEntity
import com.selnobex.tote.manuals.IManualWebSource
import com.selnobex.tote.manuals.data.IManualLocalSource

class ManualsRepository(val manualLocalSource: IManualLocalSource,
                        val IManualWebSource: IManualWebSource,
                        val manualsMapper: Mapper<UserManuals, UserManualsEntity>)
