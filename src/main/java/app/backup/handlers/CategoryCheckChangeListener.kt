/*
 * Handles checking a backup category. If its permission is not granted, it requests the permission
 * and lets the result set the checkbox, then passes the change on to the category's listener and
 * callbacks.
 */
package app.backup.handlers

import android.widget.CompoundButton
import com.selnobex.tote.ui.backup.BackupCategoryView
import com.tbruyelle.rxpermissions2.RxPermissions

class CategoryCheckChangeListener(
        private val category: BackupCategoryView,
        private val permissionName: String,
        private val permissions: RxPermissions,
        private val permissionKey: String,
        delay: Long,
        enable: Boolean)
    : CompoundButton.OnCheckedChangeListener{

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        if ( isChecked ) {
            when {
                permissions.isGranted(permissionKey) -> button?.isChecked = true
                else ->
                    permissions.request(permissionKey).subscribe(
                            PermissionResultConsumer(button),
                            LogErrorConsumer
                    )
            }
        }
        category.checkedListener?.onCheckedChanged(button, isChecked)
        // A permission request that is still pending has not answered yet, so this reports the
        // button's current state; a null button reports false.
        category.callbacks?.onSelectionChanged(button?.isChecked ?: false, category.id)
    }

}
