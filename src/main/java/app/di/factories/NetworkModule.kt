/*
 * Builds the HTTP stack: a plain OkHttpClient, a @Named("cookie") client that also carries a
 * seeded cookie jar, a Retrofit for the registration server and the ApiService created from it.
 * Both clients add a Stetho network interceptor. All bindings are unscoped, so each injection
 * builds a new client, each with its own connection pool and dispatcher.
 */
package app.di.factories

import app.net.cookies.CookieStore
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.selnobex.tote.network.ApiService
import dagger.Module
import dagger.Provides
import javax.inject.Named
import okhttp3.CookieJar
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
@Suppress("unused")
class NetworkModule {

    @Provides
    fun provideApiService(restAdapter: Retrofit): ApiService {
        // ApiService calls go to the registration server base URL set in provideRetrofit.
        return restAdapter.create(ApiService::class.java)
    }

    @Provides
    fun provideOkHttpClient(): OkHttpClient {
        val httpClient = OkHttpClient.Builder()
        // As a network interceptor it sees each request as sent on the wire, after redirects and
        // retries.
        httpClient.addNetworkInterceptor(StethoInterceptor())
        return httpClient.build()
    }

    @Provides
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // The registration.server.address system property overrides the default base URL.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("registration.server.address", "https://myportal.vendor.example"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient).build()
    }

    /**
     * Qualified, so it does not clash with the plain client above; injection sites ask for
     * @Named("cookie") OkHttpClient.
     */
    @Provides
    @Named("cookie")
    fun provideCookieOkHttpClient(serverCookies: CookieJar): OkHttpClient {
        val httpClient = OkHttpClient.Builder()
        // The client sends and stores cookies through this jar.
        httpClient.cookieJar(serverCookies)
        httpClient.addNetworkInterceptor(StethoInterceptor())
        return httpClient.build()
    }

    @Provides
    fun provideCookieJar(): CookieJar {
        // Each call builds a fresh CookieStore seeded with three fixed cookies for the same host,
        // so cookies stored later are not shared between clients.
        val cookieHelper = CookieStore()
        cookieHelper.addCookie(
            "https://www.vendor.example", "permanentLocaleCookie",
            "en-in"
        )
        cookieHelper.addCookie(
            "https://www.vendor.example", "userSelectedLocaleCookie",
            "en-in"
        )
        cookieHelper.addCookie(
            "https://www.vendor.example",
            "stxEdgescape",
            "country_code=IN%2Cregion_code=02%2Ccity=Hyderabad%2Clat=17.3753%2Clong=78.4744%2Czip=500072%2Ccontinent=AS%2Casnum=18209%2Carea_code=0%2CtrueClientIP=203.0.113.1"
        )
        // The client takes the store's CookieJar view, not the store itself.
        return cookieHelper.cookieJar
    }

}
