/*
 * Retrofit API for two POST calls, each returning an RxJava Single. Product registration sends
 * every field as a URL query parameter, alongside fixed parameters already written into the path.
 * Offer submission sends an OobeRequest body, serialized by whichever converter the Retrofit
 * instance is built with.
 */
package com.selnobex.tote.network

import app.oobe.request.OobeRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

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
     * The caller passes the absolute URL, which overrides the base URL, so this call goes to a
     * different host.
     */
    @POST
    fun submitOffer(
        @Url url: String,
        @Body offer: OobeRequest
    ): Single<Any>
}
