/*
 * Wraps the response's update_data array, which AppUpdateListMapper turns into domain entries.
 */
package app.update.repository.remote.model

import com.google.gson.annotations.SerializedName

data class AppUpdateInfo(
    @SerializedName("update_data")
    val updateData: List<AppUpdateData> = listOf()
)
