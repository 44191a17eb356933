/*
 * Marker view contract for the tips screen; adds nothing to MvvmView.
 */
package com.selnobex.tote.ui.settings.tips

import com.selnobex.tote.ui.base.MvvmView

interface TipsActivityView : MvvmView
