/*
 * Declares the Retrofit call that fetches the app's update info.
 */
package com.selnobex.tote.update.data.web.source

import app.update.repository.remote.model.AppUpdateInfo
import io.reactivex.Single
import retrofit2.http.GET

/**
 * Fetches the app update list.
 */
interface AppUpdateSource {

    /**
     * Relative path, resolved against the Retrofit base URL.
     */
    @GET("support/software/pearl/v2/app_update.json")
    fun fetchAppUpdate(): Single<AppUpdateInfo>

}
