/*
 * Applies each visibility value from a stream to the bottom sheet's file-name text, skipping it
 * while the binding is null.
 */
package app.ui.openwith

import com.selnobex.tote.ui.customView.FileOperationBottomSheetFragment
import io.reactivex.functions.Consumer

class FileOperationVisibilityConsumer(private val fragment: FileOperationBottomSheetFragment) :
    Consumer<Int> {
    override fun accept(visibility: Int?) {
        fragment.binding?.textFileName?.visibility = visibility as Int
    }
}
