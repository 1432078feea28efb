package com.cyriren.cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.JsonObject
import com.cyriren.socialMediaSignup.SaveSocialMediaResponse
import com.utils.NoInternetException
import com.norratec.network.ApiException
import com.norratec.response.ProvinceDataResoponse
import com.norratec.response.SignUpDataResponse
import com.norratec.response.cart.CartDetailsStepOneResponse
import com.norratec.response.giftlist.GiftlistResponse
import com.norratec.response.payment.CodPaymentResponse
import com.norratec.response.shipping_address.ShippingAddressResponse

import kotlinx.coroutines.Job

import net.simplifiedcoding.util.Coroutines

/**
 * Holds one LiveData per cart and checkout request. Each public method starts a repository call
 * and publishes the result into the matching holder. Several methods share a holder, so observers
 * see the latest result no matter which method produced it.
 */
class CartViewModel(private val repository: CartRepository) : ViewModel() {

    /**
     * Holds only the most recently started ioThenMain request, because every such method
     * overwrites it. onCleared cancels whatever it points to at that moment. It is lateinit
     * because no request runs at construction.
     */
    lateinit var job: Job
    /**
     * Public and mutable, unlike the other holders, so code outside this class can also set it.
     * Both the logged-in and the guest step-one methods write here.
     */
    val cart_details_data = MutableLiveData<CartDetailsStepOneResponse>()
    private val remove_cart = MutableLiveData<JsonObject>()
    private val update_cart = MutableLiveData<JsonObject>()
    private val move_cart = MutableLiveData<JsonObject>()
    private val referral_code = MutableLiveData<JsonObject>()
    private val coupon_code = MutableLiveData<JsonObject>()
    /**
     * Written by both cash-on-delivery methods and both credit-card methods, for logged-in and
     * guest users alike.
     */
    private val cod_payment = MutableLiveData<CodPaymentResponse>()
    /**
     * Also receives the results of deleteShippingAddresslist, addShippingAddress and
     * updateShippingAddress, not only the guest address calls.
     */
    private val guest_add_address = MutableLiveData<JsonObject>()
    private val save_social_media = MutableLiveData<SaveSocialMediaResponse>()
    private val giftlist_data = MutableLiveData<GiftlistResponse>()
    private val addresslist_data = MutableLiveData<SignUpDataResponse>()
    private val provincelist_data = MutableLiveData<ProvinceDataResoponse>()
    private val shippinglist_data = MutableLiveData<ShippingAddressResponse>()


    val getCartStepOneResponse: LiveData<CartDetailsStepOneResponse>
        get() = cart_details_data

    /**
     * Each getter exposes its private holder as read-only LiveData, so observers can read results
     * but cannot set them.
     */
    val saveSocialMediaResponse: LiveData<SaveSocialMediaResponse>
        get() = save_social_media

    val removeCartResponse: LiveData<JsonObject>
        get() = remove_cart

    val updateCartResponse: LiveData<JsonObject>
        get() = update_cart

    val moveCartResponse: LiveData<JsonObject>
        get() = move_cart

    val referralCodeResponse: LiveData<JsonObject>
        get() = referral_code

    val couponCodeResponse: LiveData<JsonObject>
        get() = coupon_code

    val codPaymentResponse: LiveData<CodPaymentResponse>
        get() = cod_payment

    val giftlistResponse: LiveData<GiftlistResponse>
        get() = giftlist_data

    val addresslistResponse: LiveData<SignUpDataResponse>
        get() = addresslist_data

    val provincelistResponse: LiveData<ProvinceDataResoponse>
        get() = provincelist_data

    val shippinglistResponse: LiveData<ShippingAddressResponse>
        get() = shippinglist_data

    val guestAddressResponse: LiveData<JsonObject>
        get() = guest_add_address

    /**
     * @param user_id, String, user_id
     * @param city, String, city
     * @param province_id, Int, province_id
     * @param address_info_id, Int, address_info_id
     */
    fun getCartDetailsStepOne(
        user_id: String, city: String,
        province_id: Int, address_info_id: Int){
        // This launch is not stored in job, so onCleared does not cancel it.
        Coroutines.main {
            // On ApiException or NoInternetException null is assigned, so observers learn that the
            // request failed. Other exception types are not caught here.
            try {
                val response = repository.getCartDeatilsStepOne(
                    user_id, city, province_id, address_info_id)
                // Assigned with value rather than postValue, which LiveData allows only on the
                // main thread.
                cart_details_data.value = response
            }catch (e: ApiException){
                cart_details_data.value = null
            }catch (e: NoInternetException){
                cart_details_data.value = null
            }
        }

    }

    /**
     * Guest counterpart keyed by device_id instead of user_id. It takes no address_info_id and
     * writes into the same cart_details_data as the logged-in call.
     */
    fun getGuestCartDeatilsStepOne(device_id: String, device_type: String,
                                   device_token: String, city: String, province_id: Int){
        // Not stored in job either, so clearing the ViewModel does not cancel it.
        Coroutines.main {
            try {
                val response = repository.getGuestCartDeatilsStepOne(device_id, device_type,
                                                                    device_token, city, province_id)
                cart_details_data.value = response
            }catch (e: ApiException){
                cart_details_data.value = null
            }catch (e: NoInternetException){
                cart_details_data.value = null
            }
        }

    }

    /**
     * @param user_id, String, user_id
     * @param goodid, Int, goodid
     */
    fun removeCart(user_id: String, goodid: Int){
        // The second lambda sets value, which LiveData allows only on the main thread. The
        // repository call is the first lambda.
        job = Coroutines.ioThenMain({repository.removeCart(user_id, goodid)},
            {remove_cart.value = it})

    }

    /**
     * Guest variant keyed by device_id. It shares remove_cart with removeCart, so
     * removeCartResponse reports both.
     */
    fun guestRemoveCart(device_id: String, goodid: Int){
        job = Coroutines.ioThenMain({repository.guestRemoveCart(device_id, goodid)},
            {remove_cart.value = it})

    }
    /**
     * @param count, String, count
     * @param goodid, Int, goodid
     */
    fun updateCart(count: String, goodid: Int){
        // Only count and goodid are sent; no user or device id is passed. count is passed as a
        // String.
        job = Coroutines.ioThenMain({repository.updateCart(count, goodid)},
            {update_cart.value = it})

    }

    /**
     * @param user_id, String, user_id
     * @param productId, Int, productId
     * @param cartitem_id, Int, cartitem_id
     */
    fun moveToWishlist(user_id: String, productId: Int, cartitem_id: Int){
        // Result goes to move_cart, exposed as moveCartResponse.
        job = Coroutines.ioThenMain({repository.moveToWishlist(user_id, productId, cartitem_id)},
            {move_cart.value = it})

    }

    /**
     * @param code, String, referral code
     * @param user_id, String, user_id
     */
    fun validateReferralCode(code: String, user_id: String){
        // Result goes to referral_code. The same observer receives every validation attempt, most
        // recent last.
        job = Coroutines.ioThenMain({repository.validateReferralCode(code, user_id)},
            {referral_code.value = it})

    }

    /**
     * @param amount, String, total cart order value
     * @param customer_id, String, user_id
     * @param code, String, coupon code
     * @param pmethod, String, payment-method
     */
    fun validateCouponCode(amount: String, customer_id: String, code: String, pmethod: String){
        // amount is the cart order value as a String, passed through unchanged.
        job = Coroutines.ioThenMain({repository.validateCouponCode(amount, customer_id, code, pmethod)},
            {coupon_code.value = it})

    }

    /**
     * @param user_id, String, user_id
     * @param orderid, Int, order_id
     * @param pmethod, String, payment-method
     * @param usernote, String, username_note
     * @param device_token, String, device_token
     * @param device_type, String, device_type
     * @param couponcode, String, couponcode
     * @param ref_code, String, refercode
     * @param gift_product_id, String, gift_product_id
     */
    fun codPayment(user_id: String, orderid: Int, pmethod: String, usernote: String, device_token: String,
                            device_type: String, couponcode: String, ref_code: String, gift_product_id: String){
        job = Coroutines.ioThenMain({repository.codPayment(user_id, orderid, pmethod, usernote,
            device_token, device_type, couponcode, ref_code, gift_product_id)},
            {cod_payment.value = it})

    }

    /**
     * Guest variant that still takes user_id. It writes into the same cod_payment as codPayment.
     */
    fun guestCodPayment(user_id: String, orderid: Int, pmethod: String, usernote: String, device_token: String,
                        device_type: String, couponcode: String, ref_code: String, gift_product_id: String){
        job = Coroutines.ioThenMain({repository.guestCodPayment(user_id, orderid, pmethod, usernote,
            device_token, device_type, couponcode, ref_code, gift_product_id)},
            {cod_payment.value = it})

    }

    /**
     * @param user_id, String, user_id
     * @param shipprice, String, ship_price
     * @param lang, String, lang
     * @param orderid, Int, order_id
     * @param usernote, String, username_note
     * @param device_type, String, device_type
     * @param device_token, String, device_token
     * @param couponcode, String, couponcode
     * @param ref_code, String, refercode
     * @param gift_product_id, String, gift_product_id
     * @param pmethod, String, payment-method
     */
    fun creditCardPayment(user_id: String, shipprice: String, lang: String, orderid: Int, usernote: String,
                            device_type: String, device_token: String, couponcode: String, ref_code: String,
                            gift_product_id: String, pmethod: String){
        // Reuses cod_payment, so observers of codPaymentResponse receive credit-card results as
        // well as cash-on-delivery ones.
        job = Coroutines.ioThenMain({repository.creditCardPayment(user_id, shipprice, lang, orderid, usernote,
            device_type, device_token, couponcode, ref_code, gift_product_id, pmethod)},
            {cod_payment.value = it})

    }

    /**
     * @param device_id, String, device_id
     * @param shipcity, String, ship_city
     * @param province_id, String, province_id
     * @param shipprice, String, ship_price
     * @param lang, String, lang
     * @param orderid, Int, order_id
     * @param usernote, String, username_note
     * @param device_type, String, device_type
     * @param device_token, String, device_token
     * @param couponcode, String, couponcode
     * @param ref_code, String, refercode
     * @param gift_product_id, String, gift_product_id
     * @param pmethod, String, payment-method
     */
    fun guestCreditCardPayment(device_id: String, shipcity: String, province_id: String, shipprice: String,
                               lang: String, orderid: Int, usernote: String,
                               device_type: String, device_token: String, couponcode: String, ref_code: String,
                               gift_product_id: String, pmethod: String) {
        // Guest credit-card call, also publishing into cod_payment. Unlike the logged-in variant,
        // it sends shipcity and province_id.
        job = Coroutines.ioThenMain({repository.guestCreditCardPayment(device_id, shipcity, province_id,
            shipprice, lang, orderid, usernote, device_type, device_token, couponcode, ref_code,
            gift_product_id, pmethod)},
            {cod_payment.value = it})

    }

    /**
     * @param user_id, String, user_id
     * @param pageid, Int, pageid
     * @param category_id, Int, category_id
     */
    fun getGiftlistData(user_id: String, pageid: Int, category_id: Int, show_cat: Int, cartordervalue: Double){
        // show_cat and cartordervalue are passed through unchanged.
        job = Coroutines.ioThenMain({repository.getGiftlistData(user_id, pageid, category_id, show_cat, cartordervalue)},
            {giftlist_data.value = it})

    }

    fun addresslistData() {
        // Takes no arguments. The repository supplies any user context.
        job = Coroutines.ioThenMain({repository.addresslistData()},
            {addresslist_data.value = it})
    }

    fun cityProvinceData(cityid: String){
        job = Coroutines.ioThenMain({repository.cityProvinceData(cityid)},
            {provincelist_data.value = it})

    }

    fun shipping_addresslist(user_id: String){
        job = Coroutines.ioThenMain({repository.shipping_addresslist(user_id)},
            {shippinglist_data.value = it})

    }

    /**
     * @param ship_id, String, shipping_address_id
     */
    fun deleteShippingAddresslist(ship_id: String) {
        // Publishes into guest_add_address, so guestAddressResponse also fires after a delete.
        job = Coroutines.ioThenMain({repository.deleteShippingAddresslist(ship_id)},
            {guest_add_address.value = it})
    }

    /**
     * @param device_id, String, device_id
     * @param device_type, String, device_type
     * @param order_id, Int, order_id
     * @param name, String, name
     * @param fathers_name, String, last_name
     * @param email, String, email
     * @param address, String, address
     * @param country_code, String, country_code
     * @param city, String, city
     * @param phone_number, String, phone_number
     * @param province, String, provinceid
     * @param zipcode, String, zipcode
     */
    fun guestAddAddress(device_id: String, device_type: String, order_id: Int, name: String,
                        fathers_name: String, email: String, address: String, country_code: String,
                        city: String, phone_number: String, province: String, zipcode: String, dob: String){
        // Shares guest_add_address with edit, delete, add and update, so an observer cannot tell
        // these results apart by source.
        job = Coroutines.ioThenMain({repository.guestAddAddress(device_id, device_type, order_id, name,
            fathers_name, email, address, country_code, city, phone_number, province, zipcode, dob)},
            {guest_add_address.value = it})

    }

    /**
     * @param device_id, String, device_id
     * @param device_type, String, device_type
     * @param order_id, Int, order_id
     * @param name, String, name
     * @param fathers_name, String, last_name
     * @param email, String, email
     * @param address, String, address
     * @param country_code, String, country_code
     * @param city, String, city
     * @param phone_number, String, phone_number
     * @param province, String, provinceid
     * @param zipcode, String, zipcode
     */
    fun guestEditAddress(device_id: String, device_type: String, order_id: Int, name: String,
                        fathers_name: String, email: String, address: String, country_code: String,
                        city: String, phone_number: String, province: String, zipcode: String, dob: String){
        // Same parameters and same holder as guestAddAddress. Only the repository call differs.
        job = Coroutines.ioThenMain({repository.guestEditAddress(device_id, device_type, order_id, name,
            fathers_name, email, address, country_code, city, phone_number, province, zipcode, dob)},
            {guest_add_address.value = it})

    }

    /**
     * @param user_id, String, user_id
     * @param name, String, name
     * @param fathers_name, String, last_name
     * @param address, String, address
     * @param country_code, String, country_code
     * @param city, String, city
     * @param phone_number, String, phone_number
     * @param province, String, provinceid
     * @param zipcode, String, zipcode
     * @param nothave_zip, Int, nothave_zip
     */
    fun addShippingAddress(user_id: String, name: String,
                        fathers_name: String, address: String, country_code: String,
                        city: String, phone_number: String, province: String, zipcode: String, nothave_zip: Int){
        // nothave_zip is an Int passed alongside zipcode. Its result lands in guest_add_address.
        job = Coroutines.ioThenMain({repository.addShippingAddress(user_id, name,
            fathers_name, address, country_code, city, phone_number, province, zipcode, nothave_zip)},
            {guest_add_address.value = it})

    }

    /**
     * @param facebook_id, String, facebook_id
     * @param googleplus_id, String, googleplus_id
     * @param email, String, email
     * @param firstname, String, firstname
     * @param device_type, String, device_type
     * @param device_id, String, device_id
     * @param fcm_token, String, fcm_token
     * @param address1, String, address1
     * @param city_id, String, city_id
     * @param province_id, String, province_id
     * @param phone, String, phone
     * @param countrycode, String, countrycode
     * @param device_token, String, device_token
     */
    fun saveSocialLogin(facebook_id: String, googleplus_id: String, email: String, firstname: String,
                        device_type: String, device_id: String, fcm_token: String, address1: String,
                        city_id: String, province_id: String, phone: String, countrycode: String, device_token: String){
        // Result goes to save_social_media, the only holder typed as SaveSocialMediaResponse.
        job = Coroutines.ioThenMain({repository.saveSocialLogin(facebook_id, googleplus_id,
            email, firstname, device_type, device_id, fcm_token, address1, city_id,
            province_id, phone, countrycode, device_token)},
            {save_social_media.value = it})

    }

    /**
     * @param user_id, String, user_id
     * @param id, Int, id
     * @param name, String, name
     * @param fathers_name, String, last_name
     * @param address, String, address
     * @param country_code, String, country_code
     * @param city, String, city
     * @param phone_number, String, phone_number
     * @param province, String, provinceid
     * @param zipcode, String, zipcode
     * @param nothave_zip, Int, nothave_zip
     */
    fun updateShippingAddress(user_id: String, id: Int, name: String,
                        fathers_name: String, address: String, country_code: String,
                        city: String, phone_number: String, province: String, zipcode: String, nothave_zip: Int){
        // id selects the address to update. Its result lands in guest_add_address, like
        // addShippingAddress.
        job = Coroutines.ioThenMain({repository.updateShippingAddress(user_id, id, name,
            fathers_name, address, country_code, city, phone_number, province, zipcode, nothave_zip)},
            {guest_add_address.value = it})

    }

    override fun onCleared() {
        super.onCleared()
        // job is lateinit and is assigned only once a request method has run. Reading it before
        // that would throw UninitializedPropertyAccessException, hence the isInitialized check.
        if (::job.isInitialized) job.cancel()
    }


}
