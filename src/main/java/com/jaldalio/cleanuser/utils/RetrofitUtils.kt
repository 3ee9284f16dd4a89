package com.jaldalio.cleanuser.utils

import com.jaldalio.cleanuser.api.RetrofitService
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitUtils<T> {

    companion object {
        /**
         * Built once when the companion initialises, so every caller shares this one client and
         * service. The base URL is the setting "api.base.url" when one is given (runs and tests
         * point it at the API stand-in on this machine), else Constant.BASE_URL.
         */
        @JvmField
        val retrofitService: RetrofitService =
            getService(System.getProperty("api.base.url", Constant.BASE_URL), RetrofitService::class.java)

        fun getRetrofitService(): RetrofitService = retrofitService

        private fun create(url: String): Retrofit {

            // BODY logs full request and response bodies through JLog.e.
            val level = HttpLoggingInterceptor.Level.BODY
            val loggingInterceptor = HttpLoggingInterceptor {message -> JLog.e("http$message") }
            loggingInterceptor.level = level

            val httpClient = OkHttpClient().newBuilder()
            // Connect and read time out after 60 seconds. The write timeout keeps OkHttp's
            // default.
            httpClient.connectTimeout(60, TimeUnit.SECONDS)
            httpClient.readTimeout(60, TimeUnit.SECONDS)
            httpClient.addInterceptor(loggingInterceptor)

            return Retrofit.Builder()
                    .baseUrl(url)
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
        }

        private fun <T> getService(url: String, service: Class<T>): T {
            return create(url).create(service)
        }
    }

}
