/*
 * Ignores its Unit input and runs USB device initialization on the drive manager.
 */
package app.browse

import com.selnobex.tote.ui.home.HomeViewModel
import io.reactivex.functions.Function

class HomeDataMapper(private val viewModel: HomeViewModel) : Function<Unit, Unit?> {
    override fun apply(t: Unit) = viewModel.externalDriveManager.initializeUsbDevice()
}
