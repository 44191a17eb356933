/*
 * Top-level update response, made of a version string and a nullable dict entry.
 */
package com.selnobex.tote.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AppUpdateModel(
    @SerializedName("version") val version: String,
    @SerializedName("dict") val dict: AppUpdateDictObject?
)
