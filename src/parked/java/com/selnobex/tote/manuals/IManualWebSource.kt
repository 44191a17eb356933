package com.selnobex.tote.manuals

import app.manuals.repo.entity.UserManualsEntity
import h0.a.g
import retrofit2.http.GET

interface IManualWebSource {
    /**
     * The leading '/' makes Retrofit drop any path in the base URL.
     */
    @GET("/support/software/pearl/um.json")
    fun getUserManual(): g<UserManualsEntity>
}
