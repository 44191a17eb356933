/*
 * Enumerates feature entries, each holding a LanbeLio built from a numeric id and the entry's own
 * name.
 */
package com.selnobex.tote

import app.databinding.LanbeLio

/**
 * Feature keys and identifiers.
 */
enum class MagicFeatures(val descriptor: LanbeLio) {
    BACKUP_FEATURE(LanbeLio(11111L, "BACKUP_FEATURE")),
    MEDIA_SORTING(LanbeLio(24473428466L, "MEDIA_SORTING")),

    FEATURE_Y(LanbeLio(33333L, "FEATURE_Y")),
    FEATURE_Z(LanbeLio(44444L, "FEATURE_Z"))
}
