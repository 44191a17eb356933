/*
 * Gson model of the registration reply, with fixed JSON key names.
 */
package com.selnobex.tote.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RegistrationResponse(
    @SerializedName("result") val result: String,
    @SerializedName("nextPage") val nextPage: String?,
    @SerializedName("message") val message: String
)
