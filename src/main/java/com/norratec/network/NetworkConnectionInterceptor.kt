/*
 * Checks connectivity before each request; when offline, the chain never proceeds, so nothing is
 * sent.
 */
package com.norratec.network

import android.content.Context
import com.utils.CommonUtility
import com.utils.NoInternetException
import okhttp3.Interceptor
import okhttp3.Response

/** Stops each request with NoInternetException while the device has no connection. */
class NetworkConnectionInterceptor(context: Context) : Interceptor {

    /**
     * Keeps only the application context, so the client holding this interceptor does not keep a
     * screen alive.
     */
    private val applicationContext = context.applicationContext

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!CommonUtility.isNetworkConnected(applicationContext))
            throw NoInternetException("Make sure you have an active data connection")
        return chain.proceed(chain.request())
    }
}
