/*
 * Declares an empty singleton object with no state or members.
 */
package app.fileoperation.move

object MoveStrategy
