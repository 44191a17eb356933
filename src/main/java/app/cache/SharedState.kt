/*
 * Holds one process-wide mutable flag, false until code sets it.
 */
package app.cache

object SharedState{

    var enabled: Boolean = false
}
