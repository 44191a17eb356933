package com.selnobex.tote.network

import androidx.annotation.Keep
import b.h.c.r.b_2

@Keep
data class RegistrationResponse(
    @b_2("result") val result: String,
    @b_2("nextPage") val nextPage: String?,
    @b_2("message") val message: String
)
