package app.cache

import app.oobe.request.OobeRequest
import com.selnobex.tote.network.ApiService

class ConditionalRegistration(
    private val apiService: ApiService,
    private val registrationInfo: OobeRequest
): io.reactivex.functions.Function<Boolean, io.reactivex.Single<Boolean>> {

    override fun apply(isRegistered: Boolean): io.reactivex.Single<Boolean> {
        // The offer is submitted only after registration succeeded, and true follows its answer;
        // otherwise false is emitted with no network call.
        return if (isRegistered) apiService.submitOffer(System.getProperty("offers.server.address",
                "https://offers.example") + "/m/offer", registrationInfo).map { true }
        else io.reactivex.Single.just(false)
    }
}
