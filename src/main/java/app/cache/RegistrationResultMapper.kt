/*
 * Logs the registration response together with the request's serial and product, and turns the
 * response into a success flag.
 */
package app.cache

import app.oobe.request.OobeRequest
import com.selnobex.tote.network.RegistrationResponse
import timber.log.Timber

class RegistrationResultMapper(
    private val registrationInfo: OobeRequest
): io.reactivex.functions.Function<RegistrationResponse, Boolean> {
    override fun apply(registrationResponse: RegistrationResponse): Boolean {
        Timber.d("Registration Api Response: ${registrationResponse.message} " +
                "serialNumber=${registrationInfo.serial} modelNumber=${registrationInfo.product}")
        // Only a result of "true", in any letter case, counts as success; for example, "TRUE" maps
        // to true and "ok" maps to false.
        return registrationResponse.result.equals("true", ignoreCase = true)
    }
}
