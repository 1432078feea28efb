/*
 * An IOException carrying the error text built from a failed API response.
 */
package com.norratec.network

import java.io.IOException

class ApiException(message: String) : IOException(message)
