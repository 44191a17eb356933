/*
 * View contract for the language screen, adding nothing to MvvmView.
 */
package com.selnobex.tote.ui.settings.language

import com.selnobex.tote.ui.base.MvvmView

interface LanguageView : MvvmView {
}
