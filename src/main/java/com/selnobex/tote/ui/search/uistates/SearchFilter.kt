/*
 * The file categories a search can be narrowed to, six in all.
 */
package com.selnobex.tote.ui.search.uistates

enum class SearchFilter {
    IMAGES,
    VIDEOS,
    AUDIOS,
    DOCUMENTS,
    OTHERS,
    APK
}
