package com.selnobex.tote.ui.base

/**
 * For fragments that may consume a back press before the activity does.
 */
interface BackHandlerFragment {
    /**
     * Returns `true` if the back press is handled; otherwise return `false`
     */
    fun handleBackPress(): Boolean
}
