/*
 * Retrofit API that fetches the user-manuals JSON as a Single. The leading slash makes the path
 * replace any path in the base URL.
 */
package com.selnobex.tote.manuals

import app.manuals.repo.entity.UserManualsEntity
import io.reactivex.Single
import retrofit2.http.GET

interface IManualWebSource {
    @GET("/support/software/pearl/um.json")
    fun getUserManual(): Single<UserManualsEntity>
}
