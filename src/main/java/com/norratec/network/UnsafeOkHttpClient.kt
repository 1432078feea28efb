package com.norratec.network

import okhttp3.OkHttpClient

/** An OkHttp client that checks server certificates and host names with the platform defaults. */
object UnsafeOkHttpClient {

    fun getUnsafeOkHttpClient(): OkHttpClient = OkHttpClient()
}
