/*
 * Holds the serial number, product name and ID read from a device's registration file.
 */
package app.registration

data class RegistrationDeviceInfo(val serialNumber: String, val productName: String, val id: String)
