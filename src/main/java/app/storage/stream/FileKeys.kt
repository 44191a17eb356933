/*
 * An empty singleton object with no members.
 */
package app.storage.stream

object FileKeys
