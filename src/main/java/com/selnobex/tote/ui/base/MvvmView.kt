/*
 * Marker type for anything a view model can attach as its view.
 */
package com.selnobex.tote.ui.base

interface MvvmView
