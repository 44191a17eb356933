/*
 * A Gson request body with serial, eid, product, offer and email strings, serialized under those
 * same JSON keys.
 */
package app.oobe.request

import com.google.gson.annotations.SerializedName

data class OobeRequest(
    @SerializedName("serial")
    val serial: String,
    @SerializedName("eid")
    val eid: String,
    @SerializedName("product")
    val product: String,
    @SerializedName("offer")
    val offer : String,
    @SerializedName("email")
    val email : String)
