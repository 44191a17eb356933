/*
 * Marker view interface for onboarding that adds nothing beyond MvvmView.
 */
package com.selnobex.tote.ui.onboarding

import com.selnobex.tote.ui.base.MvvmView

interface OnBoardingView : MvvmView {
}
