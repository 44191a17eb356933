/*
 * The places a search can cover, from the current folder to everywhere.
 */
package com.selnobex.tote.ui.search.uistates

enum class SearchTargetFilter {
    CURRENT_FOLDER,
    DISK,
    PHONE,
    SD_CARD,
    EVERYWHERE
}
