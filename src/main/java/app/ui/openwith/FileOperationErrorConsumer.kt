/*
 * Handles a stream error by hiding the bottom sheet's file-name text when its binding exists; the
 * error itself is not inspected.
 */
package app.ui.openwith

import android.view.View
import com.selnobex.tote.ui.customView.FileOperationBottomSheetFragment
import io.reactivex.functions.Consumer

class FileOperationErrorConsumer(private val fragment: FileOperationBottomSheetFragment) :
    Consumer<Throwable> {
    override fun accept(error: Throwable?) {
        fragment.binding?.textFileName?.visibility = View.GONE
    }
}
