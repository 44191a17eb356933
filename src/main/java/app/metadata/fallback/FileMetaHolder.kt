/*
 * Declares an empty singleton object with no members or behavior.
 */
package app.metadata.fallback

object FileMetaHolder
