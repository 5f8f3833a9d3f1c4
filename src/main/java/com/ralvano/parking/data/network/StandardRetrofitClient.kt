package com.ralvano.parking.data.network

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit without credentials, for the sign-in service. Callbacks of enqueued calls run on the
 * main thread.
 */
object StandardRetrofitClient {

    /**
     * With isContentType, every request declares a JSON body.
     */
    fun getInstance(baseUrl: String, isContentType: Boolean): Retrofit {
        val client = OkHttpClient.Builder()
        if (isContentType) {
            client.addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Content-Type", "application/json").build())
            }
        }
        val mainHandler = Handler(Looper.getMainLooper())
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client.build())
            .callbackExecutor { mainHandler.post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }
}
