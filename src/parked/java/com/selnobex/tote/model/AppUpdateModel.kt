package com.selnobex.tote.model

import androidx.annotation.Keep

import d.i.c.r.b

@Keep
data class AppUpdateModel(
    @b("version") val version: String,
    @b("dict") val dict: AppUpdateDictObject?
)
