/*
 * Declares every HTTP endpoint the app calls on one backend as a Retrofit service interface, plus
 * a companion factory that turns the interface into a working client. Each method maps to one
 * relative path. Its arguments become form fields or multipart parts, and Gson parses the reply
 * into a typed response class or a raw JsonObject. A method returning Call sends nothing until the
 * caller starts it with execute or enqueue. A suspend method sends its request when a coroutine
 * calls it and returns a Response. An instance must come from the companion's invoke, which wires
 * the OkHttp client, interceptors, converter and base address that all methods share.
 */
package com.norratec

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.cyriren.socialMediaSignup.SaveSocialMediaResponse
import com.norratec.network.NetworkConnectionInterceptor
import com.norratec.response.ChangePasswordResponse
import com.norratec.response.FavSeller.FavSellerResponse
import com.norratec.response.ForgotPasswordResponse
import com.norratec.response.HomeBannerResponse
import com.norratec.response.MembershipPlanDataResponse
import com.norratec.response.MerchantAddWalletResponse
import com.norratec.response.MerchantSellerGroupResponse
import com.norratec.response.MerchantSellerPaymentResponse
import com.norratec.response.MerchantWalletDetailsResponse
import com.norratec.response.OTPVerifyResponse
import com.norratec.response.ProvinceDataResoponse
import com.norratec.response.SellerRegStepTwoSubmitResponse
import com.norratec.response.SignInResponse
import com.norratec.response.SignUpDataResponse
import com.norratec.response.SignUpResponse
import com.norratec.response.SocialLoginResponse
import com.norratec.response.SplashResponse
import com.norratec.response.brandlist.BrandListResponse
import com.norratec.response.cart.CartDetailsStepOneResponse
import com.norratec.response.category.ProductListCategoryResponse
import com.norratec.response.deeplink.DeeplinkResponse
import com.norratec.response.giftlist.GiftlistResponse
import com.norratec.response.help.HelpCategoryResponse
import com.norratec.response.help.HelpCentreTopicResponse
import com.norratec.response.help.details.HelpCentreDetailsResponse
import com.norratec.response.home.HomeMainResponse
import com.norratec.response.myorders.MyorderResponse
import com.norratec.response.payment.CodPaymentResponse
import com.norratec.response.point.MyPointResponse
import com.norratec.response.point.ref_user.ReferredUserResponse
import com.norratec.response.productDetails.ProductDeatilsResponse
import com.norratec.response.productList.BannerProductListResponse
import com.norratec.response.profile.ProfileResponse
import com.norratec.response.review.ReviewResponse
import com.norratec.response.sellerlist.SellerlistResponse
import com.norratec.response.sellerlist.seller_details.SellerDetailsResponse
import com.norratec.response.shipping_address.ShippingAddressResponse
import com.norratec.response.video_pdf_list.VideoListResponse
import com.norratec.response.wishlist.SellerWishlistResponse
import com.norratec.response.wishlist.WishlistResponse

import java.util.HashMap
import java.util.concurrent.TimeUnit

import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Retrofit reads each method's annotations the first time that method is called, so a bad
 * annotation fails then and not at creation. Paths have no leading slash, so they resolve under
 * the base path; for example, "order/checkitemstock" becomes the base address followed by
 * order/checkitemstock.
 */
interface ApiInterface {

    /**
     * The parameter is a non-null String, so the email field is always posted, even when the
     * caller passes an empty string.
     */
    @FormUrlEncoded
    @POST("forgotpassword")
    fun getForgotPassLink(
        @Field("email") email : String,
    ): Call<ForgotPasswordResponse>

    /**
     * This form has no old-password field; it carries only the new password and the user id.
     * resetPassword below is the variant that also sends old_pass.
     */
    @FormUrlEncoded
    @POST("changepassword")
    fun changePassword(
        @Field("new_pass") new_pass: String,
        @Field("userid") userid: String
    ): Call<ChangePasswordResponse>

    /**
     * The token and the code go in one form body, and the reply is parsed into OTPVerifyResponse.
     */
    @FormUrlEncoded
    @POST("forgotpasswordotp")
    fun verifyOtp(@Field("token") token: String, @Field("otp") otp: String): Call<OTPVerifyResponse>

    /**
     * All six arguments are non-null Strings, so every field is always sent. Flag-like values must
     * already be text when passed in.
     */
    @FormUrlEncoded
    @POST("service_first_call")
    fun splash(
        @Field("device_id") deviceId: String,
        @Field("device_token") deviceToken: String,
        @Field("user_id") user_id: String,
        @Field("new_app_user") new_app_user: String,
        @Field("device_type") device_type: String,
        @Field("first_call") first_call: String
    ): Call<SplashResponse>

    /**
     * The reply stays a raw Gson JsonObject, so callers must read its keys by name. A body that is
     * not JSON makes the call fail during conversion.
     */
    @FormUrlEncoded
    @POST("signout")
    fun logoutClickApi(
        @Field("user_id") userId: String,
        @Field("device_id") device_id: String
    ): Call<JsonObject>

    /**
     * This uses the same GET path as addresslistData further down; this one returns a Call, the
     * other suspends.
     */
    @GET("signupdata")
    fun signUpData(): Call<SignUpDataResponse>

    /**
     * Blocking-or-callback twin of cityProvinceDataMvvm; both post to the same path with the same
     * field.
     */
    @FormUrlEncoded
    @POST("getcityprovincelist")
    fun cityProvinceData(
        @Field("cityid") cityid: String,
    ): Call<ProvinceDataResoponse>

    /**
     * cityid is nullable. Retrofit leaves a null field out of the body, so the server gets no
     * cityid key at all rather than an empty value. The same holds for every nullable String field
     * below.
     */
    @FormUrlEncoded
    @POST("getcityprovincelist")
    suspend fun cityProvinceDataMvvm(
        @Field("cityid") cityid: String?
    ): Response<ProvinceDataResoponse>

    /**
     * Four methods post to homepagebanner: this one, getHomePageBannerData, getHomeData and
     * getHomeBannerData. This one and getHomeBannerData have identical signatures and raw replies.
     * Int fields are sent with toString, so limit 10 and offset 20 give limit=10&offset=20.
     */
    @FormUrlEncoded
    @POST("homepagebanner")
    fun getData(
        @Field("limit") limit: Int, @Field("offset") offset: Int,
        @Field("device_type") device_type: String, @Field("device_id") device_id: String,
        @Field("fcm_token") fcm_token: String
    ): Call<JsonObject>

    /**
     * The Kotlin parameter seller_name goes on the wire as "search". start and limit page through
     * the list.
     */
    @FormUrlEncoded
    @POST("sellerlist")
    suspend fun getSellerListData(
        @Field("user_id") user_id: String,
        @Field("search") seller_name: String,
        @Field("start") start: Int,
        @Field("limit") limit: Int,
    ): Response<SellerlistResponse>

    /**
     * Unlike most seller calls, id is an Int here, while catid stays a String and is sent as
     * given.
     */
    @FormUrlEncoded
    @POST("sellerinfo")
    suspend fun getSellerDetailsData(
        @Field("user_id") userid: String,
        @Field("id") id: Int,
        @Field("catid") catid: String,
    ): Response<SellerDetailsResponse>

    /**
     * city and countrycode are Int here, whereas signUp sends them as Strings. Any leading zeros
     * are therefore gone before sending; for example, a code typed as 0044 and converted to Int is
     * posted as 44.
     */
    @FormUrlEncoded
    @POST("marchantsignup")
    fun callSellerRegStepTwoApi(
        @Field("membership_id") membership_id: Int,
        @Field("categories") categories: String,
        @Field("name") name: String,
        @Field("email") email: String,
        @Field("address") address: String,
        @Field("mobileno") mobileno: String,
        @Field("city") city: Int,
        @Field("companyname") companyname: String,
        @Field("password") password: String,
        @Field("countrycode") countrycode: Int,
    ): Call<SellerRegStepTwoSubmitResponse>

    /**
     * Returns raw JSON. Reading any count from it is up to the caller.
     */
    @FormUrlEncoded
    @POST("userwishlist")
    fun getWishlistCount(
        @Field("user_id") userId: String,
        @Field("device_id") device_id: String,
        @Field("device_type") device_type: String,
        @Field("accesstoken") accesstoken: String
    ): Call<JsonObject>

    /**
     * All four fields are non-null Strings, so the plan type and the selected plan are always
     * posted together.
     */
    @FormUrlEncoded
    @POST("getplancategories")
    fun getPlanCategoriesData(
        @Field("device_id") device_id: String,
        @Field("device_type") device_type: String,
        @Field("type_of_marchent") type_of_marchent: String,
        @Field("selected_plan") selected_plan: String
    ): Call<JsonObject>

    /**
     * Both ids are Ints and are always sent; pay_type 2, for example, is posted as "2".
     */
    @FormUrlEncoded
    @POST("getsignuppayment")
    fun merchantPaymentOptionApi(
        @Field("seller_id") seller_id: Int,
        @Field("pay_type") pay_type: Int
    ): Call<MerchantSellerPaymentResponse>

    /**
     * sel_lang is sent with the merchant type, so the plan list the server returns can differ by
     * language.
     */
    @FormUrlEncoded
    @POST("getmembershipplan")
    fun getMemberShipPlanData(
        @Field("type_of_marchent") type_of_marchent: String,
        @Field("device_id") device_id: String,
        @Field("device_type") device_type: String,
        @Field("sel_lang") sel_lang: String,
    ): Call<MembershipPlanDataResponse>

    /**
     * Three plain String fields, and the reply is parsed into MerchantSellerGroupResponse.
     */
    @FormUrlEncoded
    @POST("getsellergroup")
    fun merchantTypeData(
        @Field("device_id") device_id: String,
        @Field("lan_group") lan_group: String,
        @Field("device_type") device_type: String,
    ): Call<MerchantSellerGroupResponse>

    /**
     * Every field is non-null, so the fcm_token field is present even when the caller has no token
     * and passes an empty string.
     */
    @FormUrlEncoded
    @POST("login")
    fun signIn(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("device_id") device_id: String,
        @Field("user_type") user_type: String,
        @Field("device_type") device_type: String,
        @Field("fcm_token") fcm_token: String,
    ): Call<SignInResponse>

    /**
     * Both id fields are non-null and always posted. A caller that has only one id must still pass
     * a value for the other.
     */
    @FormUrlEncoded
    @POST("sociallogin")
    fun socialLogin(
        @Field("facebook_id") facebook_id: String,
        @Field("googleplus_id") googleplus_id: String,
        @Field("email") email: String,
        @Field("name") name: String,
        @Field("device_type") device_type: String,
        @Field("device_id") device_id: String,
        @Field("fcm_token") fcm_token: String
    ): Call<SocialLoginResponse>

    /**
     * Fifteen non-null fields are always sent. The date-of-birth key is uppercase "DOB" and is
     * posted exactly as written.
     */
    @FormUrlEncoded
    @POST("signup")
    fun signUp(
        @Field("email") email: String,
        @Field("phone") phone: String,
        @Field("countrycode") countrycode: String,
        @Field("firstname") firstname: String,
        @Field("father_name") father_name: String,
        @Field("address1") address1: String,
        @Field("DOB") dob:String,
        @Field("city") city: String,
        @Field("password") password: String,
        @Field("provinceid") provinceid: String,
        @Field("delegate_code") delegate_code: String,
        @Field("device_type") device_type: String,
        @Field("user_type") user_type: String,
        @Field("device_id") device_id: String,
        @Field("fcm_token") fcm_token: String
    ): Call<SignUpResponse>

    /**
     * A null device_id is dropped, so the form can reach the server with no fields at all.
     */
    @FormUrlEncoded
    @POST("get_help_center_category")
    suspend fun helpCategoryList(
        @Field("device_id") device_id: String?,
    ): Response<HelpCategoryResponse>

    /**
     * category_id is an Int and is always sent; only device_id may be dropped when null.
     */
    @FormUrlEncoded
    @POST("get_help_center_topic")
    suspend fun helpTopicList(
        @Field("device_id") device_id: String?,
        @Field("category_id") category_id: Int
    ): Response<HelpCentreTopicResponse>

    /**
     * Same pattern as helpTopicList, keyed by topic_id instead of category_id.
     */
    @FormUrlEncoded
    @POST("get_help_center_details")
    suspend fun helpcentreDetails(
        @Field("device_id") device_id: String?,
        @Field("topic_id") topic_id: Int
    ): Response<HelpCentreDetailsResponse>

    /**
     * Reuses HelpCentreDetailsResponse, so the terms page is parsed with the same shape as a help
     * detail.
     */
    @FormUrlEncoded
    @POST("get_terms_and_conditions_details")
    suspend fun termsNcondition(
        @Field("device_id") device_id: String?,
    ): Response<HelpCentreDetailsResponse>

    /**
     * Named parts get a form-data Content-Disposition with the given name. The image part has no
     * name in its annotation, so the caller must build it as a MultipartBody.Part that already
     * carries its own name. Retrofit skips null parts, so a null image produces the same request
     * as addSuggestions1.
     */
    @Multipart
    @POST("createsuggestion")
    suspend fun addSuggestions(
        @Part("user_id") id: RequestBody?,
        @Part("name") name: RequestBody?,
        @Part("email") email: RequestBody?,
        @Part("notes") notes: RequestBody?,
        @Part("device_type") device_type: RequestBody?,
        @Part("device_token") device_token: RequestBody?,
        @Part image: MultipartBody.Part?,
    ): Response<JsonObject>

    /**
     * Same path and named parts as addSuggestions, but with no image part at all.
     */
    @Multipart
    @POST("createsuggestion")
    suspend fun addSuggestions1(
        @Part("user_id") id: RequestBody?,
        @Part("name") name: RequestBody?,
        @Part("email") email: RequestBody?,
        @Part("notes") notes: RequestBody?,
        @Part("device_type") device_type: RequestBody?,
        @Part("device_token") device_token: RequestBody?,
    ): Response<JsonObject>

    /**
     * Both fields are non-null; parentid is passed as text, not as an Int.
     */
    @FormUrlEncoded
    @POST("categorylist")
    fun getCategoryParentList(
        @Field("user_id") user_id: String,
        @Field("parentid") parentid: String,
    ): Call<JsonObject>

    /**
     * Same endpoint, fields and JSON object reply as getCategoryParentList.
     */
    @FormUrlEncoded
    @POST("categorylist")
    fun getCategoryChildList(
        @Field("user_id") user_id: String,
        @Field("parentid") parentid: String,
    ): Call<JsonObject>

    /**
     * Same path and fields as getData, but the reply is parsed into HomeBannerResponse instead of
     * raw JSON.
     */
    @FormUrlEncoded
    @POST("homepagebanner")
    fun getHomePageBannerData(
        @Field("limit") limit: Int, @Field("offset") offset: Int,
        @Field("device_type") device_type: String, @Field("device_id") device_id: String,
        @Field("fcm_token") fcm_token: String
    ): Call<HomeBannerResponse>

    /**
     * Adds category_products_count and user_id to the usual banner fields, and the reply is parsed
     * into HomeMainResponse.
     */
    @FormUrlEncoded
    @POST("homepagebanner")
    suspend fun getHomeData(
        @Field("limit") limit: Int, @Field("offset") offset: Int,
        @Field("category_products_count") category_products_count: Int,
        @Field("device_type") device_type: String, @Field("device_id") device_id: String,
        @Field("user_id") user_id: String, @Field("fcm_token") fcm_token: String
    ): Response<HomeMainResponse>

    /**
     * A null categorstr is dropped, which leaves the form with no fields.
     */
    @FormUrlEncoded
    @POST("newlyarrivedappv")
    suspend fun getNewlyArrivedData(
        @Field("categorstr") categorstr: String?
    ): Response<ProductListCategoryResponse>

    /**
     * Identical to getData in path, fields and raw reply.
     */
    @FormUrlEncoded
    @POST("homepagebanner")
    fun getHomeBannerData(
        @Field("limit") limit: Int, @Field("offset") offset: Int,
        @Field("device_type") device_type: String, @Field("device_id") device_id: String,
        @Field("fcm_token") fcm_token: String
    ): Call<JsonObject>

    /**
     * category_id is an Int; user_id is a non-null String, so both are always sent.
     */
    @FormUrlEncoded
    @POST("inner_category_banners_new")
    suspend fun getProductListBannerData(
        @Field("category_id") category_id: Int, @Field("user_id") user_id: String
    ): Response<BannerProductListResponse>

    /**
     * categorstr is a non-null String here, while getNewlyArrivedData accepts null; both parse
     * into ProductListCategoryResponse.
     */
    @FormUrlEncoded
    @POST("productlist_algolia_three")
    suspend fun getProductListCategoryData(
        @Field("categorstr") categorstr: String, @Field("parentid") parentid: Int
    ): Response<ProductListCategoryResponse>

    /**
     * A Call with no caller-side reply type. Nothing is posted unless the caller executes or
     * enqueues the returned Call. Each Call can run only once; clone it to retry.
     */
    @FormUrlEncoded
    @POST("update_clicks")
    fun updateBannerClick(
        @Field("id") id: Int,
        @Field("page_block") page_block: Int,
        @Field("banner_type") banner_type: String
    ): Call<JsonObject>

    /**
     * A null user_id is dropped. A non-2xx reply comes back as a Response whose body is null and
     * whose errorBody holds the payload; it is not thrown.
     */
    @FormUrlEncoded
    @POST("accountinfo")
    suspend fun userAccountInfo(@Field("user_id") user_id: String?): Response<ProfileResponse>

    /**
     * Same nullable user_id rule as userAccountInfo; the reply is parsed into
     * ShippingAddressResponse.
     */
    @FormUrlEncoded
    @POST("shippingaddresslist")
    suspend fun shipping_addresslist(@Field("user_id") user_id: String?): Response<ShippingAddressResponse>

    /**
     * The address is identified by shipid alone; no user id is sent.
     */
    @FormUrlEncoded
    @POST("deleteshippingaddress")
    suspend fun delete_shipping_addresslist(
        @Field("shipid") shipid: String?
    ): Response<JsonObject>

    /**
     * All thirteen fields are nullable, and each null is left out of the form. It sends device_id
     * and device_token as separate keys.
     */
    @FormUrlEncoded
    @POST("savesociallogindata")
    suspend fun saveSocialLogin(
        @Field("facebook_id") facebook_id: String?,
        @Field("googleplus_id") googleplus_id: String?,
        @Field("email") email: String?,
        @Field("firstname") firstname: String?,
        @Field("device_type") device_type: String?,
        @Field("device_id") device_id: String?,
        @Field("fcm_token") fcm_token: String?,
        @Field("address1") address1: String?,
        @Field("city_id") city_id: String?,
        @Field("province_id") province_id: String?,
        @Field("phone") phone: String?,
        @Field("countrycode") countrycode: String?,
        @Field("device_token") device_token: String?
    ): Response<SaveSocialMediaResponse>

    /**
     * profile_image has no part name, so Retrofit requires it to be a MultipartBody.Part that
     * carries its own form-data name. A null image part is skipped and only user_id is posted.
     */
    @Multipart
    @POST("uploadprofileimage")
    suspend fun uploadProfileImg(
        @Part("user_id") user_id: RequestBody?,
        @Part profile_image: MultipartBody.Part?
    ): Response<JsonObject>

    /**
     * Only user_id is sent; the raw reply is left to the caller.
     */
    @FormUrlEncoded
    @POST("deleteprofileimage")
    suspend fun deleteProfileImg(
        @Field("user_id") user_id: String?
    ): Response<JsonObject>

    /**
     * Posts the encoded string unchanged under encoded_data; any decoding happens on the server.
     */
    @FormUrlEncoded
    @POST("serv_dc_call")
    suspend fun getDecodeUserId(
        @Field("encoded_data") id: String
    ): Response<JsonObject>

    /**
     * Wire names differ from parameter names here: fathers_name goes as "father_name", address as
     * "address1", and province_id as "provinceid". The shipping-address calls instead send
     * "fathers_name" and "province_id".
     */
    @FormUrlEncoded
    @POST("updatepersonalinfo")
    suspend fun updatePersonalInfo(
        @Field("user_id") user_id: String?,
        @Field("firstname") firstname: String?,
        @Field("father_name") fathers_name: String?,
        @Field("address1") address: String?,
        @Field("countrycode") countrycode: String?,
        @Field("city") city: String?,
        @Field("phone") phone: String?,
        @Field("provinceid") province_id: String?,
        @Field("password") password: String?,
        @Field("email") email: String?,
        @Field("gender") gender: String?,
        @Field("DOB") dob:String?
    ): Response<JsonObject>

    /**
     * The Kotlin parameter password goes on the wire as "new_pass"; the current password goes as
     * "old_pass".
     */
    @FormUrlEncoded
    @POST("resetpassword")
    suspend fun resetPassword(
        @Field("user_id") user_id: String?,
        @Field("old_pass") old_pass: String?,
        @Field("new_pass") password: String?
    ): Response<JsonObject>

    /**
     * nothave_zip is a non-null Int and is always sent, while a null zipcode is dropped. A caller
     * can post nothave_zip with no zipcode key.
     */
    @FormUrlEncoded
    @POST("addshippingaddress")
    suspend fun addShippingAddress(
        @Field("user_id") user_id: String?,
        @Field("firstname") firstname: String?,
        @Field("fathers_name") fathers_name: String?,
        @Field("address") address: String?,
        @Field("countrycode") countrycode: String?,
        @Field("city") city: String?,
        @Field("phone") phone: String?,
        @Field("province_id") province_id: String?,
        @Field("zipcode") zipcode: String?,
        @Field("nothave_zip") nothave_zip: Int
    ): Response<JsonObject>

    /**
     * Same fields as addShippingAddress, plus the Int id of the address being changed.
     */
    @FormUrlEncoded
    @POST("updateshippingaddress")
    suspend fun updateShippingAddress(
        @Field("user_id") user_id: String?,
        @Field("id") id: Int,
        @Field("firstname") firstname: String?,
        @Field("fathers_name") fathers_name: String?,
        @Field("address") address: String?,
        @Field("countrycode") countrycode: String?,
        @Field("city") city: String?,
        @Field("phone") phone: String?,
        @Field("province_id") province_id: String?,
        @Field("zipcode") zipcode: String?,
        @Field("nothave_zip") nothave_zip: Int
    ): Response<JsonObject>

    /**
     * A suspend twin of signUpData at the same GET path, parsed into the same SignUpDataResponse.
     */
    @GET("signupdata")
    suspend fun addresslistData(
    ): Response<SignUpDataResponse>

    /**
     * Doubles are sent with toString, so price 12.5 goes as "12.5" and 1500.0 as "1500.0". Values
     * of ten million or more switch to exponent form; for example, 1.0E7. The Int flags are always
     * posted.
     */
    @FormUrlEncoded
    @POST("addtocart")
    suspend fun addProductToCart(
        @Field("userid") userid: String?,
        @Field("itemid") itemid: Int,
        @Field("quantity") quantity: Int,
        @Field("option") option: String?,
        @Field("price") price: Double,
        @Field("discount") discount: Double,
        @Field("sellerid") sellerid: Int,
        @Field("purchase_through_point") purchase_through_point: Int,
        @Field("is_retail_product") is_retail_product: Int,
    ): Response<JsonObject>

    /**
     * Guest form of addProductToCart: device_id, device_type and device_token replace userid, and
     * the item fields match.
     */
    @FormUrlEncoded
    @POST("addtocartguest")
    suspend fun guestAddProductToCart(
        @Field("device_id") device_id: String?,
        @Field("device_type") device_type: String?,
        @Field("device_token") device_token: String?,
        @Field("itemid") itemid: Int,
        @Field("quantity") quantity: Int,
        @Field("option") option: String?,
        @Field("price") price: Double,
        @Field("discount") discount: Double,
        @Field("sellerid") sellerid: Int,
        @Field("purchase_through_point") purchase_through_point: Int,
        @Field("is_retail_product") is_retail_product: Int,
    ): Response<JsonObject>

    /**
     * province_id and address_info_id are Ints and always present. A null user_id or shipcity is
     * dropped.
     */
    @FormUrlEncoded
    @POST("cartdetails")
    suspend fun getCartDeatilsStepOne(
        @Field("user_id") user_id: String?,
        @Field("shipcity") shipcity: String?,
        @Field("province_id") province_id: Int,
        @Field("address_info_id") address_info_id: Int
    ): Response<CartDetailsStepOneResponse>

    /**
     * start and limit page the wishlist; each is posted as its decimal text.
     */
    @FormUrlEncoded
    @POST("showallwishlist")
    suspend fun getAllWishlistListData(
        @Field("user_id") user_id: String?,
        @Field("start") start: Int,
        @Field("limit") limit: Int,
    ): Response<WishlistResponse>

    /**
     * user_id is non-null here, unlike the other wishlist calls, so the field is always sent.
     */
    @FormUrlEncoded
    @POST("getfavouriteseller")
    suspend fun getFavSellerListData(
        @Field("user_id") user_id: String,
    ): Response<FavSellerResponse>

    /**
     * Same paging fields as getAllWishlistListData, for sellers instead of products.
     */
    @FormUrlEncoded
    @POST("showallwishlistseller")
    suspend fun getSellerWishlistListData(
        @Field("user_id") user_id: String?,
        @Field("start") start: Int,
        @Field("limit") limit: Int,
    ): Response<SellerWishlistResponse>

    /**
     * The cart line is identified by goodid with the user id.
     */
    @FormUrlEncoded
    @POST("itemremove")
    suspend fun removeCart(
        @Field("user_id") user_id: String?,
        @Field("goodid") goodid: Int
    ): Response<JsonObject>

    /**
     * Guest form of removeCart, keyed by device_id instead of user_id.
     */
    @FormUrlEncoded
    @POST("itemremoveguest")
    suspend fun guestRemoveCart(
        @Field("device_id") device_id: String?,
        @Field("goodid") goodid: Int
    ): Response<JsonObject>

    /**
     * Unlike the member cartdetails call, this one sends no address_info_id; province_id is still
     * an Int and always sent.
     */
    @FormUrlEncoded
    @POST("cartdetailsguest")
    suspend fun getGuestCartDeatilsStepOne(
        @Field("device_id") device_id: String?,
        @Field("device_type") device_type: String?,
        @Field("device_token") device_token: String?,
        @Field("shipcity") shipcity: String?,
        @Field("province_id") province_id: Int
    ): Response<CartDetailsStepOneResponse>

    /**
     * The update is keyed only by goodid. A null count is dropped from the form.
     */
    @FormUrlEncoded
    @POST("itemupdate")
    suspend fun updateCart(
        @Field("count") count: String?,
        @Field("goodid") goodid: Int
    ): Response<JsonObject>

    /**
     * amount is passed as a String, so the caller decides its decimal format.
     */
    @FormUrlEncoded
    @POST("validatecoupon")
    suspend fun validateCouponCode(
        @Field("amount") amount: String?,
        @Field("customer_id") customer_id: String?,
        @Field("code") code: String?,
        @Field("pmethod") pmethod: String?
    ): Response<JsonObject>

    /**
     * orderid is the only non-null field; each null String among the rest is omitted.
     */
    @FormUrlEncoded
    @POST("crcard")
    suspend fun creditcardPayment(
        @Field("user_id") user_id: String?,
        @Field("shipprice") shipprice: String?,
        @Field("lang") lang: String?,
        @Field("orderid") orderid: Int,
        @Field("usernote") usernote: String?,
        @Field("device_type") device_type: String?,
        @Field("device_token") device_token: String?,
        @Field("couponcode") couponcode: String?,
        @Field("ref_code") ref_code: String?,
        @Field("gift_product_id") gift_product_id: String?,
        @Field("pmethod") pmethod: String?
    ): Response<CodPaymentResponse>

    /**
     * Cash-on-delivery counterpart of creditcardPayment, without the shipprice and lang fields,
     * parsed into the same CodPaymentResponse.
     */
    @FormUrlEncoded
    @POST("cod")
    suspend fun codPayment(
        @Field("user_id") user_id: String?,
        @Field("orderid") orderid: Int,
        @Field("pmethod") pmethod: String?,
        @Field("usernote") usernote: String?,
        @Field("device_type") device_type: String?,
        @Field("device_token") device_token: String?,
        @Field("couponcode") couponcode: String?,
        @Field("ref_code") ref_code: String?,
        @Field("gift_product_id") gift_product_id: String?
    ): Response<CodPaymentResponse>

    /**
     * Guest forms use their own keys, such as "name", "country_code" and "phone_number", in place
     * of firstname, countrycode and phone used by the member address calls.
     */
    @FormUrlEncoded
    @POST("addadressguest")
    suspend fun guestAddAddress(
        @Field("device_id") device_id: String?,
        @Field("device_type") device_type: String?,
        @Field("order_id") order_id: Int,
        @Field("name") name: String?,
        @Field("fathers_name") fathers_name: String?,
        @Field("email") email: String?,
        @Field("address") address: String?,
        @Field("country_code") country_code: String?,
        @Field("city") city: String?,
        @Field("phone_number") phone_number: String?,
        @Field("province") province: String?,
        @Field("zipcode") zipcode: String?,
        @Field("dob") dob: String?
    ): Response<JsonObject>

    /**
     * Guest form of codPayment, with device_id in place of user_id.
     */
    @FormUrlEncoded
    @POST("codguest")
    suspend fun guestCodPayment(
        @Field("device_id") device_id: String?,
        @Field("orderid") orderid: Int,
        @Field("pmethod") pmethod: String?,
        @Field("usernote") usernote: String?,
        @Field("device_type") device_type: String?,
        @Field("device_token") device_token: String?,
        @Field("couponcode") couponcode: String?,
        @Field("ref_code") ref_code: String?,
        @Field("gift_product_id") gift_product_id: String?
    ): Response<CodPaymentResponse>

    /**
     * Unlike the member crcard call, the guest form also sends shipcity and province_id, with
     * province_id as a String.
     */
    @FormUrlEncoded
    @POST("crcardguest")
    suspend fun guestCreditCardPayment(
        @Field("device_id") device_id: String?,
        @Field("shipcity") shipcity: String?,
        @Field("province_id") province_id: String?,
        @Field("shipprice") shipprice: String?,
        @Field("lang") lang: String?,
        @Field("orderid") orderid: Int,
        @Field("usernote") usernote: String?,
        @Field("device_type") device_type: String?,
        @Field("device_token") device_token: String?,
        @Field("couponcode") couponcode: String?,
        @Field("ref_code") ref_code: String?,
        @Field("gift_product_id") gift_product_id: String?,
        @Field("pmethod") pmethod: String?
    ): Response<CodPaymentResponse>

    /**
     * Each map entry becomes one form field. Retrofit throws IllegalArgumentException for a null
     * map, or for a null key or value inside it, before any request is sent. HashMap gives no
     * fixed field order.
     */
    @FormUrlEncoded
    @POST("addreviewnew")
    suspend fun addReviewApi(
        @FieldMap params: HashMap<String, String>
    ): Response<JsonObject>

    /**
     * Same fields and keys as guestAddAddress, posted to the edit path.
     */
    @FormUrlEncoded
    @POST("editadressguest")
    suspend fun guestEditAddress(
        @Field("device_id") device_id: String?,
        @Field("device_type") device_type: String?,
        @Field("order_id") order_id: Int,
        @Field("name") name: String?,
        @Field("fathers_name") fathers_name: String?,
        @Field("email") email: String?,
        @Field("address") address: String?,
        @Field("country_code") country_code: String?,
        @Field("city") city: String?,
        @Field("phone_number") phone_number: String?,
        @Field("province") province: String?,
        @Field("zipcode") zipcode: String?,
        @Field("dob") dob: String?
    ): Response<JsonObject>

    /**
     * brand_name is non-null, so the search key is always present alongside start and limit.
     */
    @FormUrlEncoded
    @POST("getallbrand")
    suspend fun getBrandListData(
        @Field("brand_name") brand_name: String,
        @Field("start") start: Int,
        @Field("limit") limit: Int,
    ): Response<BrandListResponse>

    /**
     * Sends the filter text and the target language; the translated result comes back as raw JSON.
     */
    @FormUrlEncoded
    @POST("productfiltertranslation")
    suspend fun getFilterTranslationData(
        @Field("filter_string") filter_string: String,
        @Field("language") language: String,
    ): Response<JsonObject>

    /**
     * Same map rules as addReviewApi.
     */
    @FormUrlEncoded
    @POST("getproductreview")
    suspend fun getproductReviewApi(
        @FieldMap params: HashMap<String, String>
    ): Response<JsonObject>

    /**
     * A null userid or pageslug is dropped, so pid can be the only field sent.
     */
    @FormUrlEncoded
    @POST("productdetails")
    suspend fun getProductDetailsData(
        @Field("userid") userid: String?,
        @Field("pid") pid: Int,
        @Field("pageslug") pageslug: String?,
    ): Response<ProductDeatilsResponse>

    /**
     * Parameter user_id goes on the wire as "userid"; pageid selects the page.
     */
    @FormUrlEncoded
    @POST("myorders")
    suspend fun getMyoderListData(
        @Field("userid") user_id: String,
        @Field("pageid") pageid: Int,
    ): Response<MyorderResponse>

    /**
     * Same userid and pageid keys as the orders list; the reply is parsed into ReviewResponse.
     */
    @FormUrlEncoded
    @POST("myreviews_new")
    suspend fun allReviewList(
        @Field("userid") user_id: String?,
        @Field("pageid") pageid: Int,
    ): Response<ReviewResponse>

    /**
     * order_id is sent as "orderid" and user_id as "userid". Both are non-null.
     */
    @FormUrlEncoded
    @POST("cancelorder")
    suspend fun cancelOrder(
        @Field("orderid") order_id: String,
        @Field("userid") user_id: String,
    ): Response<JsonObject>

    /**
     * Videos and PDFs both parse into VideoListResponse.
     */
    @FormUrlEncoded
    @POST("productvideos")
    suspend fun getProductVideosData(
        @Field("userid") userid: String?,
        @Field("pid") pid: Int,
    ): Response<VideoListResponse>

    /**
     * Same fields and reply type as getProductVideosData, posted to productpdf.
     */
    @FormUrlEncoded
    @POST("productpdf")
    suspend fun getProductPdfData(
        @Field("userid") userid: String?,
        @Field("pid") pid: Int,
    ): Response<VideoListResponse>

    /**
     * Parameter pid goes on the wire as "product_id".
     */
    @FormUrlEncoded
    @POST("addwishlist")
    suspend fun addtoWishlist(
        @Field("user_id") userid: String?,
        @Field("product_id") pid: Int,
    ): Response<JsonObject>

    /**
     * Only user_id is sent. The form names no product to remove.
     */
    @FormUrlEncoded
    @POST("removewishlist")
    suspend fun removeWishlistData(
        @Field("user_id") user_id: String?,
    ): Response<JsonObject>

    /**
     * Adds a seller to the wishlist; seller_id is an Int and always sent.
     */
    @FormUrlEncoded
    @POST("addwishlistseller")
    suspend fun addSellertoWishlist(
        @Field("user_id") userid: String?,
        @Field("seller_id") seller_id: Int,
    ): Response<JsonObject>

    /**
     * As with removeWishlistData, only user_id is sent and no seller id.
     */
    @FormUrlEncoded
    @POST("removesellerwishlist")
    suspend fun removeSellerWishlistData(
        @Field("user_id") user_id: String?,
    ): Response<JsonObject>

    /**
     * cartordervalue is a Double and follows the same toString rule as the cart prices. The three
     * Int fields are always posted.
     */
    @FormUrlEncoded
    @POST("giftlist")
    suspend fun getGiftlistData(
        @Field("userid") userid: String?,
        @Field("pageid") pageid: Int,
        @Field("category_id") category_id: Int,
        @Field("show_cat") show_cat: Int,
        @Field("cartordervalue") cartordervalue: Double,
    ): Response<GiftlistResponse>

    /**
     * A null reviewId is dropped, which leaves the form empty.
     */
    @FormUrlEncoded
    @POST("deletereview")
    suspend fun removeProductReview(
        @Field("reviewid") reviewId: String?,
    ): Response<JsonObject>

    /**
     * productId and cartitem_id are both Ints and always sent; note the camel-case "productId"
     * key.
     */
    @FormUrlEncoded
    @POST("movetowishlist")
    suspend fun moveToWishlist(
        @Field("user_id") user_id: String?,
        @Field("productId") productId: Int,
        @Field("cartitem_id") cartitem_id: Int,
    ): Response<JsonObject>

    /**
     * Nested path "order/…" resolves under the base path like the other relative paths.
     */
    @FormUrlEncoded
    @POST("order/checkitemstock")
    suspend fun getDataItemStock(
        @Field("opid") opId: String): Response<JsonObject>

    /**
     * Parameter opId goes on the wire as "opid" and userId as "user_id".
     */
    @FormUrlEncoded
    @POST("order/replaceoptions")
    suspend fun getDataItemStockReplace(
        @Field("opid") opId: String,
        @Field("user_id") userId: String
    ): Response<JsonObject>

    /**
     * Same map rules as addReviewApi.
     */
    @FormUrlEncoded
    @POST("order/replacerequest")
    suspend fun getReplaceProductData(
        @FieldMap params: HashMap<String, String>
    ): Response<JsonObject>

    /**
     * user_id is the only non-null part; other null parts and a null image_file are skipped by
     * Retrofit. returndata goes in the part named "return".
     */
    @Multipart
    @POST("order/returnrequest")
    suspend fun getReturnProductData(
        @Part("device_type") deviceType: RequestBody?,
        @Part("device_token") device_token: RequestBody?,
        @Part("user_id") user_id: RequestBody,
        @Part("order_id") order_id: RequestBody?,
        @Part("return") returndata: RequestBody?,
        @Part("return_id") return_id: RequestBody?,
        @Part image_file: MultipartBody.Part?
    ): Response<JsonObject>

    /**
     * The Kotlin parameter start goes on the wire as "offset", while getBrandListData sends
     * "start".
     */
    @FormUrlEncoded
    @POST("getbrand")
    suspend fun getCategorywiseBrandListData(
        @Field("brandstr") brandstr: String,
        @Field("offset") start: Int,
        @Field("limit") limit: Int,
    ): Response<BrandListResponse>

    /**
     * Same map rules as addReviewApi.
     */
    @FormUrlEncoded
    @POST("notificationstatus")
    suspend fun notiItemDelete(
        @FieldMap params: HashMap<String, String>
    ): Response<JsonObject>

    /**
     * Same map rules as addReviewApi.
     */
    @FormUrlEncoded
    @POST("notificationstatusall")
    suspend fun readallNotifications(
        @FieldMap params: HashMap<String, String>
    ): Response<JsonObject>

    /**
     * Same map rules as addReviewApi.
     */
    @FormUrlEncoded
    @POST("msgdetails")
    suspend fun getNotificationList(
        @FieldMap params: HashMap<String, String>
    ): Response<JsonObject>

    /**
     * The map type is nullable, but Retrofit still rejects a null map at request time.
     */
    @FormUrlEncoded
    @POST("offer")
    suspend fun getOfferBannerList(
        @FieldMap params: HashMap<String, String>?
    ): Response<JsonObject>

    /**
     * A Call that must be started by the caller; card_no is sent as a plain form field.
     */
    @FormUrlEncoded
    @POST("addprepaid")
    fun merchantAddWalletApi(
        @Field("user_id") user_id: String,
        @Field("card_no") card_no: String,
    ): Call<MerchantAddWalletResponse>

    /**
     * Three non-null fields, and the reply is parsed into MerchantWalletDetailsResponse.
     */
    @FormUrlEncoded
    @POST("walletdetails")
    fun merchantWalletDetailsApi(
        @Field("device_id") device_id: String,
        @Field("device_type") device_type: String,
        @Field("user_id") user_id: String,
    ): Call<MerchantWalletDetailsResponse>

    /**
     * Either field is dropped when null.
     */
    @FormUrlEncoded
    @POST("validate_referral_code")
    suspend fun validateReferralCode(
        @Field("code") code: String?,
        @Field("user_id") user_id: String?,
    ): Response<JsonObject>

    /**
     * start and limit page through the points history.
     */
    @FormUrlEncoded
    @POST("mypoints")
    suspend fun myPoints(
        @Field("user_id") user_id: String?,
        @Field("start") start: Int,
        @Field("limit") limit: Int): Response<MyPointResponse>

    /**
     * Same paging fields as myPoints, parsed into ReferredUserResponse.
     */
    @FormUrlEncoded
    @POST("myreferredusers")
    suspend fun refUser(@Field("user_id") user_id: String?,
                        @Field("start") start: Int,
                        @Field("limit") limit: Int): Response<ReferredUserResponse>

    /**
     * The full link text is posted as a form field and URL-encoded in the body.
     */
    @FormUrlEncoded
    @POST("deeplinkdata")
    fun deeplinkApi(
        @Field("url") url: String,
        @Field("user_id") user_id: String
    ): Call<DeeplinkResponse>

    /**
     * Same map rules as addReviewApi.
     */
    @FormUrlEncoded
    @POST("couponlist")
    suspend fun getCouponListFromAPi(
        @FieldMap params: HashMap<String, String>
    ): Response<JsonObject>


    /**
     * invoke is an operator, so callers write ApiInterface(interceptor). Each invocation builds a
     * new client and proxy; the companion keeps no cached instance.
     */
    companion object {
        // Builds the Retrofit client with long timeouts, lenient Gson and HTTP logging.
        operator fun invoke(networkConnectionInterceptor: NetworkConnectionInterceptor): ApiInterface {
            // At BASIC level OkHttp logs the request line and the response code, time and size,
            // but not headers or bodies.
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BASIC
            // Lenient mode lets the reader accept some non-strict JSON in replies. All requests
            // here are forms or multipart, so Gson is used for parsing replies.
            val gson: Gson = GsonBuilder()
                .serializeNulls()
                .setLenient()
                .create()
            // Interceptors run in the order added, so the connection interceptor sees each request
            // before the logging one. The 600-second limits apply separately to connecting and to
            // each read or write. No overall call timeout is set, so a slow transfer that keeps
            // making progress can exceed ten minutes.
            val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(networkConnectionInterceptor)
                .connectTimeout(600, TimeUnit.SECONDS)
                .readTimeout(600, TimeUnit.SECONDS)
                .writeTimeout(600, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build()

            // Retrofit requires the base address to end in "/" and throws IllegalArgumentException
            // otherwise. Gson is the only converter, so every reply type, including JsonObject,
            // goes through it.
            val retrofit = Retrofit.Builder()
                .client(
                    okHttpClient
                )
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl("https://www.store-backend.example/apiplusv2/")
                .build()

            // create returns a proxy, and each method call on it builds a fresh Call or request
            // from that method's annotations.
            return retrofit.create(ApiInterface::class.java)
        }
    }

}
