/*
 * Declares an object with no members, so it defines no behavior.
 */
package app.storage.copy.operation

object CopyPlanner {

}
