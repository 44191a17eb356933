/*
 * Holds one update entry read by Gson, with each property bound to a JSON key by @SerializedName,
 * while @Keep stops code shrinking from removing or renaming the class.
 */
package com.selnobex.tote.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AppUpdateDictObject(
    @SerializedName("key") val key: List<String>,
    @SerializedName("product") val product: String,
    @SerializedName("old-Version") val oldVersion: String,
    @SerializedName("new-Version") val newVersion: String,
    @SerializedName("OS") val os: String,
    @SerializedName("Date") val date: String,
    @SerializedName("Language") val language: String,
    @SerializedName("UpdateType") val updateType: String,
    @SerializedName("Filename") val fileName: String,
    @SerializedName("SWURL") val downloadUrl: String,
    @SerializedName("SWMD5") val hash: String,
    @SerializedName("AutoReleaseNoteURL") val releaseNoteUrl: List<String>
)
