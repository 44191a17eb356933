/*
 * Gives the opened database to the repository's init and emits Unit, so later steps run after
 * initialisation.
 */
package app.browse

import com.selnobex.tote.dbinterface.AppDatabase
import com.selnobex.tote.ui.home.HomeViewModel
import io.reactivex.functions.Function

class DatabaseSaveStep(
    private val viewModel: HomeViewModel
) : Function<AppDatabase, Unit> {
    override fun apply(db: AppDatabase): Unit {
        viewModel.toteFilesRepository.init(db)
        return Unit
    }
}
