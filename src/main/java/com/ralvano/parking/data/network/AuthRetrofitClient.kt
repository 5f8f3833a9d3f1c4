/*
 * Builds Retrofit instances for the signed-in services around one shared OkHttpClient, created on
 * first use, so every instance shares its interceptor and connections. The getURL_ functions give
 * the base addresses that callers pass to getInstance.
 */
package com.ralvano.parking.data.network

import com.ralvano.parking.GlobalApp
import com.ralvano.parking.R
import com.ralvano.parking.data.AppDataManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit for the signed-in services. Each request carries the access token stored at the time it
 * is sent. Every service address is built from the one setting R.string.server_url.
 */
object AuthRetrofitClient {

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                // The token is read anew on each request. With no stored token model or access
                // token, the request is sent without an Authorization header.
                AppDataManager(GlobalApp.instance).getTokenModel()?.accessToken?.let {
                    request.header("Authorization", "Bearer $it")
                }
                chain.proceed(request.build())
            }
            .build()
    }

    fun getInstance(url: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(url)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }

    /**
     * Plain concatenation: each suffix ends in a slash, as Retrofit requires of a base URL, and is
     * appended to server_url unchanged.
     */
    private fun serverUrl(): String = GlobalApp.instance.getString(R.string.server_url)

    fun getURL_AUTH(): String = serverUrl() + "auth/"

    fun getURL_BASEURL(): String = serverUrl() + "parking/"

    fun getURL_NOTIFICATION(): String = serverUrl() + "notification/"

    fun getURL_CRM(): String = serverUrl() + "crm/"

    fun getURL_CRM_V2(): String = serverUrl() + "crm-v2/"

    fun getURL_GATEWAY(): String = serverUrl() + "gateway/"

    fun getURL_DMDC(): String = serverUrl() + "dmdc/"
}
