/*
 * Passes clicks to the category's onActionClicked callback, and ignores them when no callbacks are
 * attached.
 */
package app.backup.handlers

import android.view.View
import com.selnobex.tote.ui.backup.BackupCategoryView

class CategoryViewOpenListener(
        private val category: BackupCategoryView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        category.callbacks?.onActionClicked()
    }

}
