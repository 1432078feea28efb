/*
 * Supplies Retrofit instances for the API. getClient rebuilds everything on each call. It reads
 * the stored token and app version, then adds an interceptor that stamps them as headers and a
 * logging interceptor. Finally it binds the client to BASE_URL with a default Gson converter and
 * stores the result in retrofit before returning it. okkHttpclient is a separate shared client
 * with 600-second timeouts, built once when the companion object initializes.
 */
package com.norratec

import com.cyriren.application.MyApplication
import com.utils.CommonUtility
import com.utils.PreferenceUtility
import com.norratec.network.UnsafeOkHttpClient
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RestClient {

    companion object
    {
        // No level is set here, so it keeps the library default of logging nothing. okkHttpclient
        // captured this instance at initialization, so reassigning the var later does not change
        // what that client uses.
        var interceptor = HttpLoggingInterceptor()
        private var retrofit: Retrofit? = null
        private var retrofitMerchant: Retrofit? = null
        val okkHttpclient: OkHttpClient =  OkHttpClient.Builder()
            .connectTimeout(600, TimeUnit.SECONDS)
            .readTimeout(600, TimeUnit.SECONDS)
            .addInterceptor(interceptor).writeTimeout(600, TimeUnit.SECONDS)
            .build()

        fun getClient(): Retrofit {

                val accessToken = PreferenceUtility.getInstance(MyApplication.appContext!!).getString("", "")!!
                val version = CommonUtility.getVersionCode(MyApplication.appContext!!)
                val httpClient = OkHttpClient.Builder()
                httpClient.addInterceptor(
                    Interceptor { chain ->
                        val original = chain.request()

                        // Request customization: add request headers
                        val requestBuilder = original.newBuilder()
                            .addHeader("version", version)
                            .addHeader("Authorizationheader", accessToken)

                        val request = requestBuilder.build()
                        chain.proceed(request)
                    })


                UnsafeOkHttpClient.getUnsafeOkHttpClient()
                // Application interceptors run in the order they were added, so this logger sees
                // each request after the version and Authorizationheader headers were attached,
                // and at BODY level it prints those headers and the bodies.
                httpClient.addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
                retrofit = Retrofit.Builder()
                    .baseUrl(ApiConstant.BASE_URL)
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                return retrofit!!
            }


    }

}
