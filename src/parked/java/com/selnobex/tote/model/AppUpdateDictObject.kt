package com.selnobex.tote.model

import androidx.annotation.Keep

import d.i.c.r.b

/**
 * Property names may change freely, but the annotated keys, including hyphenated and capitalised
 * ones, must match the incoming data exactly.
 */
@Keep
data class AppUpdateDictObject(
    @b("key") val key: List<String>,
    @b("product") val product: String,
    @b("old-Version") val oldVersion: String,
    @b("new-Version") val newVersion: String,
    @b("OS") val os: String,
    @b("Date") val date: String,
    @b("Language") val language: String,
    @b("UpdateType") val updateType: String,
    @b("Filename") val fileName: String,
    @b("SWURL") val downloadUrl: String,
    @b("SWMD5") val hash: String,
    @b("AutoReleaseNoteURL") val releaseNoteUrl: List<String>
)
