/*
 * A marker view contract for the permissions screen that adds nothing to MvvmView.
 */
package com.selnobex.tote.ui.permissions

import com.selnobex.tote.ui.base.MvvmView

interface PermissionsView : MvvmView{

}
