/*
 * Plain exception type with no message, cause or extra fields.
 */
package app.errors

class UsbDeviceException : Exception()
