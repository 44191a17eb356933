/*
 * Declares a single interface that has no members or methods.
 */
package com.selnobex.tote.ui.onboarding

interface OnBoardingDialogClickListener
