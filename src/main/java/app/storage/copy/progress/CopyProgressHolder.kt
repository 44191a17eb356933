/*
 * Declares an empty object with no state or behavior.
 */
package app.storage.copy.progress

object CopyProgressHolder
