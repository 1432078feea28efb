/*
 * Type token for ApiInterface, used to look up the API that the wish list repository receives.
 */
package com.cyriren.application

import com.norratec.ApiInterface
import org.kodein.di.TypeReference

class WishListApiType : TypeReference<ApiInterface>()
