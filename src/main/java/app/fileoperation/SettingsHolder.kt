/*
 * Declares SettingsHolder as a singleton object with no members.
 */
package app.fileoperation

object SettingsHolder
