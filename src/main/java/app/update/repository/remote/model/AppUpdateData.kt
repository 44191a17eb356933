/*
 * Describes one entry of the update response as Gson parses it, mapping snake_case JSON keys to
 * properties, with empty or zero defaults for absent keys; hash holds the hash_md5 value, which
 * the downloader forwards as the MD5 extra.
 */
package app.update.repository.remote.model

import com.google.gson.annotations.SerializedName

data class AppUpdateData(
    @SerializedName("version_name")
    val versionName: String = "",

    @SerializedName("version_code")
    val versionCode: Int = 0,

    @SerializedName("hash_md5")
    val hash: String = "",

    @SerializedName("file_name")
    val fileName: String = "",

    @SerializedName("release_notes")
    val changeLog: List<String> = listOf(),

    @SerializedName("min_sdk")
    val minSdk: Int = 0,

    @SerializedName("download_url")
    val downloadUrl: String = ""
)
