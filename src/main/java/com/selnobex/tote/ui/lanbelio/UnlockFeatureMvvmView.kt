package com.selnobex.tote.ui.lanbelio

import com.selnobex.tote.ui.base.MvvmView

/**
 * View contract for [LanbeLioActivity].
 */
interface UnlockFeatureMvvmView : MvvmView
