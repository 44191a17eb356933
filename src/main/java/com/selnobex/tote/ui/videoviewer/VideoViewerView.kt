/*
 * Marker interface for the video viewer screen's view, adding no members to MvvmView.
 */
package com.selnobex.tote.ui.videoviewer

import com.selnobex.tote.ui.base.MvvmView

interface VideoViewerView : MvvmView
