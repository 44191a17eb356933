/*
 * Data class event wrapping one string payload, with an empty companion object.
 */
package app.events

data class FirmwareUpdateMessageEvent(val data:String){
    companion object
}
