package com.selnobex.tote.network

import app.oobe.request.OobeRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {

    @POST("/consumer-identity/productRegistration?action=prd-reg-submit&DOOBE_SW1=ADOBE_PHOTO&DOOBE_SW2=MYLIO_CREATE1")
    fun registerProduct(
        @Query("language") language: String,
        @Query("sn") sn: String,
        @Query("MODL") modelNumber: String,
        @Query("firstName") firstName: String,
        @Query("lastName") lastName: String,
        @Query("email") email: String,
        @Query("country") country: String,
        @Query("place-of-purchase") place_of_purchase: String,
        @Query("opt-in-out") opt_in_out: String,
        @Query("zip") zip: String
    ): Single<RegistrationResponse>

    /**
     * An absolute URL overrides the base URL, so this call goes to a different host.
     */
    @POST("https://offers.example/m/offer")
    fun submitOffer(
        @Body offer: OobeRequest
    ): Single<Any>
}
