/*
 * Turns parsed device info into an OobeRequest, passing serial, ID and product name in that order,
 * with the fixed type PHOTO and the given email.
 */
package app.registration

import app.oobe.request.OobeRequest
import io.reactivex.functions.Function

class RegistrationDeviceMapper(email: String) : Function<RegistrationDeviceInfo, OobeRequest> {
    private val email: String = email

    override fun apply(deviceInfo: RegistrationDeviceInfo): OobeRequest {
        return OobeRequest(deviceInfo.serialNumber, deviceInfo.id, deviceInfo.productName, "PHOTO", email)
    }
}
