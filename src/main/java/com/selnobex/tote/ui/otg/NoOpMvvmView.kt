/*
 * Marker view interface for NoOpActivity with no members of its own.
 */
package com.selnobex.tote.ui.otg

import com.selnobex.tote.ui.base.MvvmView

interface NoOpMvvmView:MvvmView{

}
