/*
 * Marker view type with no calls beyond MvvmView.
 */
package com.selnobex.tote.ui.connectfailed.fragment

import com.selnobex.tote.ui.base.MvvmView

interface ConnectionFailedFragmentView : MvvmView
