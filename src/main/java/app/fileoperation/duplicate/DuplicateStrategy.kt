/*
 * Declares an empty singleton object; it holds no state or members.
 */
package app.fileoperation.duplicate

object DuplicateStrategy
