/*
 * Kinds of settings toggle; hidden files is the only kind declared.
 */
package com.selnobex.tote.ui.settings

enum class SwitchSettingItemType {
    HIDDEN_FILES,
}
