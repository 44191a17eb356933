package com.selnobex.tote.ui.home.listeners

/**
 * Groups the types that describe changes made to files.
 */
interface GeneralChangeListener {
    /**
     * The kinds of file operation that change a listing.
     */
    enum class OperationType {
        /**
         * Only these three operations are distinguished.
         */
        COPY_PASTE, CUT_PASTE, DELETE
    }
}
