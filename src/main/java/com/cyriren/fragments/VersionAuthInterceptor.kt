/*
 * Adds version and auth headers to each OkHttp request, reading both shared references again on
 * every call.
 */
package com.cyriren.fragments

import kotlin.jvm.internal.Ref
import okhttp3.Interceptor
import okhttp3.Response

internal class VersionAuthInterceptor(
    private val versionCode: Ref.ObjectRef<String?>,
    private val authHeader: Ref.ObjectRef<String?>
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // A null version is sent as the text "null", while a null auth value throws.
        val requestWithHeaders = originalRequest.newBuilder()
            .addHeader("version", versionCode.element.toString())
            .addHeader("Authorizationheader", authHeader.element!!)
            .build()
        return chain.proceed(requestWithHeaders)
    }
}
