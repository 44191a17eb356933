/*
 * Marker type for the search screen's view, adding nothing to MvvmView.
 */
package com.selnobex.tote.ui.search

import com.selnobex.tote.ui.base.MvvmView

interface SearchMvvmView : MvvmView
