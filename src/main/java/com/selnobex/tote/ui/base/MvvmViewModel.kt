/*
 * Lifecycle callbacks a view model receives, plus attaching its view.
 */
package com.selnobex.tote.ui.base

interface MvvmViewModel<V : MvvmView> {
    fun onStart()
    fun onResume()

    fun attachView(mvvmView: V)

    fun onPause()
}
