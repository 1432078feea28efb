/*
 * Builds a Retrofit ApiInterface each time getCLient is read, so nothing is cached between reads.
 * Every access reads the stored access token and the app version code, then builds a new OkHttp
 * client whose interceptor adds both as headers to each outgoing request. That client and a
 * lenient Gson converter are bound to ApiConstant.BASE_URL. Because the token is read at access
 * time, a token saved later reaches the server only through interfaces obtained after the save.
 */
package com.norratec

import com.google.gson.GsonBuilder
import com.cyriren.application.MyApplication
import com.utils.CommonUtility
import com.utils.PreferenceUtility
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    val getCLient: ApiInterface
        get() {
            // Lenient mode lets Gson accept slightly malformed JSON, such as unquoted names,
            // instead of throwing.
            val gson = GsonBuilder().setLenient().create()
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)

            // The !! operators throw NullPointerException if the application context has not been
            // set yet or the stored value comes back null.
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

            val retrofit = Retrofit.Builder()
                    .baseUrl(ApiConstant.BASE_URL)
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()

            return retrofit.create(ApiInterface::class.java)
        }

}
