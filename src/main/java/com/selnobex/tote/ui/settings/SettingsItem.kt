/*
 * Marker type shared by settings list rows, declaring no members of its own.
 */
package com.selnobex.tote.ui.settings

interface SettingsItem
