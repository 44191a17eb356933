/*
 * Callback that receives a MagicFeatures entry for unlocking.
 */
package com.selnobex.tote.ui.lanbelio

import com.selnobex.tote.MagicFeatures

interface FeatureUnlockListener {
    fun onFeatureUnlocked(magicFeatures: MagicFeatures)
}
