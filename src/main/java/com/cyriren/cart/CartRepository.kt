/*
 * Runs every cart, checkout, gift list, address and social-login request of the injected
 * ApiInterface through the inherited apiRequest helper, and returns that helper's typed result.
 * The only state held is the api reference. The repository sets no call order: values such as
 * orderid and address ids come from the caller. Registered-user methods identify the shopper by
 * user_id, while guest methods send device_id and sometimes device_type and device_token.
 * Arguments are passed on unchanged, with no null checks or defaults, so all validation happens in
 * callers or on the server.
 */
package com.cyriren.cart

import com.google.gson.JsonObject
import com.cyriren.socialMediaSignup.SaveSocialMediaResponse
import com.norratec.ApiInterface
import com.norratec.network.SafeApiRequest
import com.norratec.response.ProvinceDataResoponse
import com.norratec.response.SignUpDataResponse
import com.norratec.response.cart.CartDetailsStepOneResponse
import com.norratec.response.giftlist.GiftlistResponse
import com.norratec.response.payment.CodPaymentResponse
import com.norratec.response.shipping_address.ShippingAddressResponse

/**
 * SafeApiRequest supplies apiRequest, so every method here shares whatever it does with failed or
 * empty responses.
 */
class CartRepository(private val api: ApiInterface) : SafeApiRequest() {


    /**
     * Logged-in first checkout step. All four values go to the api in the order they are declared
     * here, with address_info_id last.
     */
    suspend fun getCartDeatilsStepOne(
        user_id: String?,
        city: String?,
        province_id: Int,
        address_info_id: Int

    ): CartDetailsStepOneResponse {
        return apiRequest {
            api.getCartDeatilsStepOne(user_id, city, province_id,address_info_id)
        }
    }

    /**
     * Guest counterpart of the method above. The device fields take the place of user_id, and
     * there is no address id, so only city and province_id describe the destination.
     */
    suspend fun getGuestCartDeatilsStepOne(
        device_id: String?,
        device_type: String?,
        device_token: String?,
        city: String?,
        province_id: Int
    ): CartDetailsStepOneResponse {
        return apiRequest {
            api.getGuestCartDeatilsStepOne(device_id, device_type, device_token, city, province_id)
        }
    }

    /**
     * Removes the cart line given by goodid for a logged-in user. The server's reply comes back as
     * an untyped JsonObject, so callers must read its fields themselves.
     */
    suspend fun removeCart(
        user_id: String?,
        goodid: Int
    ): JsonObject {
        return apiRequest {
            api.removeCart(user_id, goodid)
        }
    }

    /**
     * Same as removeCart, but the guest's cart is found by device_id instead of user_id.
     */
    suspend fun guestRemoveCart(
        device_id: String?,
        goodid: Int
    ): JsonObject {
        return apiRequest {
            api.guestRemoveCart(device_id, goodid)
        }
    }

    /**
     * Only count and goodid are sent, with no user or device id, so this call has to be able to
     * find the cart line from goodid alone. count is a String, not an Int.
     */
    suspend fun updateCart(
        count: String?,
        goodid: Int
    ): JsonObject {
        return apiRequest {
            api.updateCart(count, goodid)
        }
    }

    /**
     * Both the product id and the cart item id are forwarded, so callers need both values for the
     * same line.
     */
    suspend fun moveToWishlist(
        user_id: String?,
        productId: Int,
        cartitem_id: Int
    ): JsonObject {
        return apiRequest {
            api.moveToWishlist(user_id, productId, cartitem_id)
        }

    }

    /**
     * Returns the raw JsonObject, so the caller has to read the server's answer about whether the
     * code is valid.
     */
    suspend fun validateReferralCode(
        code: String?,
        user_id: String?
    ): JsonObject {
        return apiRequest {
            api.validateReferralCode(code, user_id)
        }
    }

    /**
     * The amount is sent as a String together with the payment method, so the same code can be
     * checked against different totals or methods.
     */
    suspend fun validateCouponCode(
        amount: String?,
        customer_id: String?,
        code: String?,
        pmethod: String?
    ): JsonObject {
        return apiRequest {
            api.validateCouponCode(amount, customer_id, code, pmethod)
        }
    }

    /**
     * Note the forwarding order: device_type is passed to api.codPayment before device_token,
     * although this method's parameters list device_token first. Reordering either list changes
     * which value reaches which api argument.
     */
    suspend fun codPayment(
        user_id: String?,
        orderid: Int,
        pmethod: String?,
        usernote: String?,
        device_token: String?,
        device_type: String?,
        couponcode: String?,
        ref_code: String?,
        gift_product_id: String?
    ): CodPaymentResponse {
        return apiRequest {
            api.codPayment(
                user_id,
                orderid,
                pmethod,
                usernote,
                device_type,
                device_token,
                couponcode,
                ref_code,
                gift_product_id
            )
        }
    }

    /**
     * Same shape and the same device_type and device_token swap as codPayment. It takes user_id as
     * well, even though it is the guest route.
     */
    suspend fun guestCodPayment(
        user_id: String?,
        orderid: Int,
        pmethod: String?,
        usernote: String?,
        device_token: String?,
        device_type: String?,
        couponcode: String?,
        ref_code: String?,
        gift_product_id: String?
    ): CodPaymentResponse {
        return apiRequest {
            api.guestCodPayment(
                user_id,
                orderid,
                pmethod,
                usernote,
                device_type,
                device_token,
                couponcode,
                ref_code,
                gift_product_id
            )
        }
    }

    /**
     * Here the forwarding order matches the declared order exactly, including device_type before
     * device_token and pmethod last.
     */
    suspend fun creditCardPayment(
        user_id: String?,
        shipprice: String?,
        lang: String?,
        orderid: Int,
        usernote: String?,
        device_type: String?,
        device_token: String?,
        couponcode: String?,
        ref_code: String?,
        gift_product_id: String?,
        pmethod: String?
    ): CodPaymentResponse {
        return apiRequest {
            api.creditcardPayment(
                user_id,
                shipprice,
                lang,
                orderid,
                usernote,
                device_type,
                device_token,
                couponcode,
                ref_code,
                gift_product_id,
                pmethod

            )
        }
    }

    /**
     * Guest card payment adds shipcity and province_id. province_id is a String here but an Int in
     * getGuestCartDeatilsStepOne, so callers must convert it.
     */
    suspend fun guestCreditCardPayment(
        device_id: String?,
        shipcity: String?,
        province_id: String?,
        shipprice: String?,
        lang: String?,
        orderid: Int,
        usernote: String?,
        device_type: String?,
        device_token: String?,
        couponcode: String?,
        ref_code: String?,
        gift_product_id: String?,
        pmethod: String?
    ): CodPaymentResponse {
        return apiRequest {
            api.guestCreditCardPayment(
                device_id,
                shipcity,
                province_id,
                shipprice,
                lang,
                orderid,
                usernote,
                device_type,
                device_token,
                couponcode,
                ref_code,
                gift_product_id,
                pmethod
            )
        }
    }

    /**
     * Paged gift list. cartordervalue is a Double sent next to pageid, category_id and show_cat,
     * so the server can relate the gifts it returns to the cart total.
     */
    suspend fun getGiftlistData(
        user_id: String?,
        pageid: Int,
        category_id: Int,
        show_cat: Int,
        cartordervalue: Double
    ): GiftlistResponse {
        return apiRequest {
            api.getGiftlistData(user_id, pageid, category_id, show_cat, cartordervalue)
        }
    }

    /**
     * Takes no arguments and returns a SignUpDataResponse.
     */
    suspend fun addresslistData(
    ): SignUpDataResponse {
        return apiRequest {
            api.addresslistData()
        }
    }

    /**
     * Calls the api method cityProvinceDataMvvm and passes the cityid String through unchanged.
     */
    suspend fun cityProvinceData(
        cityid: String?
    ): ProvinceDataResoponse {
        return apiRequest {
            api.cityProvinceDataMvvm(cityid)
        }
    }

    /**
     * Guest address capture linked to order_id. Its signature is identical to guestEditAddress,
     * and only the api endpoint differs between the two.
     */
    suspend fun guestAddAddress(
        device_id: String?,
        device_type: String?,
        order_id: Int,
        name: String?,
        fathers_name: String?,
        email: String?,
        address: String?,
        country_code: String?,
        city: String?,
        phone_number: String?,
        province: String?,
        zipcode: String?,
        dob: String?
    ): JsonObject {
        return apiRequest {
            api.guestAddAddress(
                device_id,
                device_type,
                order_id,
                name,
                fathers_name,
                email,
                address,
                country_code,
                city,
                phone_number,
                province,
                zipcode,
                dob
            )
        }
    }

    /**
     * Same thirteen arguments, in the same order, as guestAddAddress.
     */
    suspend fun guestEditAddress(
        device_id: String?,
        device_type: String?,
        order_id: Int,
        name: String?,
        fathers_name: String?,
        email: String?,
        address: String?,
        country_code: String?,
        city: String?,
        phone_number: String?,
        province: String?,
        zipcode: String?,
        dob: String?
    ): JsonObject {
        return apiRequest {
            api.guestEditAddress(
                device_id,
                device_type,
                order_id,
                name,
                fathers_name,
                email,
                address,
                country_code,
                city,
                phone_number,
                province,
                zipcode,
                dob
            )
        }
    }

    /**
     * nothave_zip is an Int flag sent together with zipcode, so both must agree when the user has
     * no postal code.
     */
    suspend fun addShippingAddress(
        user_id: String?,
        name: String?,
        fathers_name: String?,
        address: String?,
        country_code: String?,
        city: String?,
        phone_number: String?,
        province: String?,
        zipcode: String?,
        nothave_zip: Int
    ): JsonObject {
        return apiRequest {
            api.addShippingAddress(
                user_id,
                name,
                fathers_name,
                address,
                country_code,
                city,
                phone_number,
                province,
                zipcode,
                nothave_zip

            )
        }
    }

    /**
     * Both facebook_id and googleplus_id are forwarded, and either may be null. fcm_token and
     * device_token are passed as separate values.
     */
    suspend fun saveSocialLogin(
        facebook_id: String?,
        googleplus_id: String?,
        email: String?,
        firstname: String?,
        device_type: String?,
        device_id: String?,
        fcm_token: String?,
        address1: String?,
        city_id: String?,
        province_id: String?,
        phone: String?,
        countrycode: String?,
        device_token: String?
    ): SaveSocialMediaResponse {
        return apiRequest {
            api.saveSocialLogin(
                facebook_id,
                googleplus_id,
                email,
                firstname,
                device_type,
                device_id,
                fcm_token,
                address1,
                city_id,
                province_id,
                phone,
                countrycode,
                device_token
            )
        }
    }

    /**
     * Same fields as addShippingAddress, plus id as the second argument, which selects the address
     * to overwrite.
     */
    suspend fun updateShippingAddress(
        user_id: String?,
        id: Int,
        name: String?,
        fathers_name: String?,
        address: String?,
        country_code: String?,
        city: String?,
        phone_number: String?,
        province: String?,
        zipcode: String?,
        nothave_zip: Int
    ): JsonObject {
        return apiRequest {
            api.updateShippingAddress(
                user_id,
                id,
                name,
                fathers_name,
                address,
                country_code,
                city,
                phone_number,
                province,
                zipcode,
                nothave_zip
            )
        }
    }

    /**
     * Returns the user's saved addresses as a typed ShippingAddressResponse. The update and delete
     * calls take ids from this list.
     */
    suspend fun shipping_addresslist(
        user_id: String?
    ): ShippingAddressResponse {
        return apiRequest {
            api.shipping_addresslist(user_id)

        }
    }

    /**
     * Forwards ship_id as a String to delete_shipping_addresslist. updateShippingAddress, by
     * contrast, takes its id as an Int.
     */
    suspend fun deleteShippingAddresslist(
        ship_id: String?
    ): JsonObject {
        return apiRequest {
            api.delete_shipping_addresslist(ship_id)

        }
    }
}
