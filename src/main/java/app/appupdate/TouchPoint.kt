package app.appupdate

/**
 * A point on the screen, in pixels.
 */
data class TouchPoint(val x: Int, val y: Int)
