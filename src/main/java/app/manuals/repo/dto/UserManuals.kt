/*
 * JSON shape of the manuals data, with Gson names app_manual_url and manuals.
 */
package app.manuals.repo.dto

import app.manuals.repo.entity.UserManual
import com.google.gson.annotations.SerializedName

data class UserManuals(
    @SerializedName("app_manual_url") val appManual: String,
    @SerializedName("manuals") val manuals: List<UserManual>)
