/*
 * Saves each UserManuals emitted to it through the repository's local source; a null item throws.
 */
package app.manuals.repo

import app.manuals.repo.dto.UserManuals
import io.reactivex.functions.Consumer

class SaveManualsConsumer(private val repository: ManualsRepository) : Consumer<UserManuals> {

    override fun accept(manuals: UserManuals?) {
        repository.manualLocalSource.saveManual(manuals!!)
    }
}
