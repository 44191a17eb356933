/*
 * Marker view type used as the view parameter by both onboarding activities.
 */
package com.selnobex.tote.ui.onboarding

import com.selnobex.tote.ui.base.MvvmView

interface OnBoardingViewNew: MvvmView {
}
