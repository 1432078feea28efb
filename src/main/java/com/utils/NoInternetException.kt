package com.utils

import java.io.IOException

/** Thrown by NetworkConnectionInterceptor when the device has no connection. */
class NoInternetException(message: String) : IOException(message)
