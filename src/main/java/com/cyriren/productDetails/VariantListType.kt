/*
 * Gson TypeToken for List<Variant?>?, so a JSON array can be parsed into a nullable list of
 * nullable variants.
 */
package com.cyriren.productDetails

import com.google.gson.reflect.TypeToken
import com.norratec.response.productDetails.Variant

class VariantListType : TypeToken<List<Variant?>?>()
