/*
 * Result of one diff: devices newly seen and devices no longer attached.
 */
package app.errors

data class ConnectedDevices(
  val connectedDevices: List<ConnectedDevice>,
  val disconnectedDevices: List<ConnectedDevice>
)
