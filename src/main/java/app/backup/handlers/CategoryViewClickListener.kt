/*
 * Passes every click on a category view to the category's callbacks as an action click, and does
 * nothing when no callbacks are set.
 */
package app.backup.handlers

import android.view.View
import com.selnobex.tote.ui.backup.BackupCategoryView
import com.tbruyelle.rxpermissions2.RxPermissions

class CategoryViewClickListener(
        private val category: BackupCategoryView,
        private val permissionName: String,
        permissions: RxPermissions,
        private val permissionKey: String,
        delay: Long,
        enable: Boolean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        category.callbacks?.onActionClicked()
    }

}
