/*
 * Marker view contract for the report screen, adding nothing to MvvmView.
 */
package com.selnobex.tote.ui.reportproblem

import com.selnobex.tote.ui.base.MvvmView

interface ReportAProblemView : MvvmView
