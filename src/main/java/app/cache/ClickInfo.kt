/*
 * An immutable value holding a click's x and y coordinates and an event type label.
 */
package app.cache

data class ClickInfo (val xCoord: Int, val yCoord: Int,val eventType : String)
