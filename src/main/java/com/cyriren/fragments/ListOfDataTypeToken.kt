/*
 * Gson type token for List<Data?>, which keeps the generic type at runtime.
 */
package com.cyriren.fragments

import com.google.gson.reflect.TypeToken
import com.norratec.response.sellerRegistration.Data

internal class ListOfDataTypeToken : TypeToken<List<Data?>?>()
