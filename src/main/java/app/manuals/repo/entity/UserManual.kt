/*
 * One manual entry, holding its ids and URL under the keys ids and url.
 */
package app.manuals.repo.entity

import com.google.gson.annotations.SerializedName

data class UserManual(
    @SerializedName("ids") val ids: List<String>,
    @SerializedName("url") val url: String)
