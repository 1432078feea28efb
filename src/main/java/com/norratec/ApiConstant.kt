/*
 * Gathers shared constants for the networking code in one companion object. It holds the API base
 * address, relative endpoint names, an image base address, a socket server address, snackbar type
 * codes and two mutable values visible to the whole process. The endpoint names have no leading
 * slash, so Retrofit appends them after the last segment of a base URL that ends in '/'. For
 * example, SIGN_IN resolves to the apiplusv2/login path under BASE_URL.
 */
package com.norratec

class  ApiConstant {

    companion object
    {
        // ApiClient and RestClient both pass this to Retrofit.Builder.baseUrl, which throws
        // IllegalArgumentException unless the URL ends in '/'. Dropping the trailing slash
        // therefore breaks every client built from it.
        const val BASE_URL   : String        = "https://www.mallapp.example/apiplusv2/"
        // Ends with '/', so appending an image file name directly gives the full address of the
        // 200x200 image.
        const val CLOUD_IMAGE_URL_200        = "https://d39dtqqn7o95dw.cloudfront.net/imageupload/productimages/200x200/"

        const val BASE_URL_LOCAL   : String        =  "http://192.168.0.124/shopinipostgre1/apiplus/"
        const val SPLASH_SCREEN          : String = "service_first_call"
        const val SIGN_IN                : String = "login"
        const val SOCIAL_LOGIN           : String = "sociallogin"
        const val FORGOT_PASS_MAIL       : String = "forgotpassword"
        const val FORGOT_PASS_OTP        : String = "forgotpasswordotp"
        const val RESET_PASSWORD         : String = "resetpassword"
        const val HOME_BANNER            : String = "homepagebanner"
        const val BANNER_CLICK           : String = "update_clicks"


        const val WISHLIST_COUNT         : String = "userwishlist"
        const val CATEGORYWISE_BRAND_LIST          : String = "getbrand"
        const val CATEGORYLIST           : String = "categorylist"
        const val PRODUCTlIST_CATEGORY   : String = "productlist_algolia_three"

        // Carries an explicit port and no trailing slash, so it is a server address rather than a
        // Retrofit base URL; endpoint names are not meant to be appended to it.
        const val SOCKET_URL             : String = "https://siteadmin.mallsite.example:3001"

        const val NEWLY_ARRIVED          : String = "newlyarrivedappv"
        const val FILTER_TRANSLATION     : String = "productfiltertranslation"
        const val PRODUCT_DETAILS        : String = "productdetails"
        const val PRODUCT_VIDEOS         : String = "productvideos"
        const val PRODUCT_PDF            : String = "productpdf"

        const val ADD_WISHLIST             : String = "addwishlist"
        const val ADD_WISHLIST_SELLER      : String = "addwishlistseller"
        const val REMOVE_WISHLIST          : String = "removewishlist"
        const val REMOVE_WISHLIST_SELLER   : String = "removesellerwishlist"
        const val SHOW_ALL_WISHLIST        : String = "showallwishlist"
        const val BRAND_LIST               : String = "getallbrand"
        const val SHOW_ALL_WISHLIST_SELLER : String = "showallwishlistseller"
        // Unlike the other endpoint names it ends with '/', so it works as a prefix with something
        // appended after it rather than as a complete endpoint name.
        const val PRODUCT_SHARE1           : String = "products/details/"
        const val ADDREVIEW                : String = "addreviewnew"
        const val GETPRODUCTREVIEW         : String = "getproductreview"
        const val MOVETOWISHLIST           : String = "movetowishlist"
        const val PRODUCTlIST_BANNER       : String = "inner_category_banners_new"
        const val DELETEREVIEW             : String = "deletereview"
        const val SELLER_LIST              : String = "sellerlist"
        const val COUPONLIST               : String = "couponlist"
        const val MY_ORDERS                : String = "myorders"

        const val CART_DEATILS             : String = "cartdetails"
        const val CART_ITEM_REMOVE         : String = "itemremove"
        const val CART_ITEM_UPDATE         : String = "itemupdate"
        const val SIGNUP_DATA              : String = "signupdata"
        const val SIGNUP_RES_DATA          : String = "signup"

        const val ACCOUNT_INFO             : String = "accountinfo"
        const val CHANGE_PASS              : String = "changepassword"
        const val UPDATE_PERSONAL_INFO     : String = "updatepersonalinfo"
        const val SIGNOUT                  : String = "signout"

        const val MY_POINTS              : String = "mypoints"
        const val NOTIFICATIONLIST       : String = "msgdetails"
        // A relative path containing a slash keeps its segments when resolved, so this targets
        // order/checkitemstock beneath BASE_URL's last segment.
        const val CHECKITEMSTOCK         : String = "order/checkitemstock"
        const val CHECKITEMSTOCKREPLACE  : String = "order/replaceoptions"


        const val SHIPPING_ADDRESS_LIST      : String = "shippingaddresslist"
        const val COD                       : String  = "cod"
        const val CREDIT_CARD               : String  = "crcard"

        // Guest variants of the cart, address and payment calls. The cart and payment ones add
        // 'guest' to the logged-in name, so cartdetails becomes cartdetailsguest and cod becomes
        // codguest. The address ones use different base words (addadressguest versus
        // addshippingaddress), so they cannot be derived from the logged-in names.
        const val GUEST_CART_DEATILS        : String  = "cartdetailsguest"
        const val GUEST_CART_ITEM_REMOVE    : String  = "itemremoveguest"
        const val GUEST_ADD_ADDRESS         : String  = "addadressguest"
        const val GUEST_EDIT_ADDRESS        : String  = "editadressguest"
        const val GUEST_COD                 : String  = "codguest"
        const val GUEST_CREDIT_CARD         : String  = "crcardguest"


        const val GIFT_LIST             : String  = "giftlist"


        const val CITY_PROVINCE_DATA    : String  = "getcityprovincelist"
        const val GUEST_ADD_TO_CART     : String  = "addtocartguest"

        const val SAVE_SOCIAL_LOGIN      : String  = "savesociallogindata"
        const val VALIDATE_COUPON        : String  = "validatecoupon"
        const val VALIDATE_REF_CODE      : String  = "validate_referral_code"
        const val ADDSUGGESTION          : String  = "createsuggestion"
        const val HELP_CATEGORY          : String  = "get_help_center_category"
        const val HELP_TOPIC             : String  = "get_help_center_topic"
        const val HELP_CENTRE_DETAILS    : String  = "get_help_center_details"
        const val TERMS_N_CONDITION      : String  = "get_terms_and_conditions_details"

        const val DELETE_SHIPPING_ADDRESS: String  = "deleteshippingaddress"
        const val ADD_SHIPPING_ADDRESS   : String  = "addshippingaddress"
        const val UPDATE_SHIPPING_ADDRESS: String  = "updateshippingaddress"
        const val ADD_TO_CART            : String  = "addtocart"
        const val SERV_DC_CALL           : String  = "serv_dc_call"
        const val REF_USER               : String  = "myreferredusers"
        const val DEEP_LINKING           : String  = "deeplinkdata"
        const val CANCEL_ORDER           : String  = "cancelorder"
        const val RETURNREQUEST          : String  = "order/returnrequest"
        const val REPLACEREQUEST         : String  = "order/replacerequest"
        const val REVIEW_LIST            : String  = "myreviews_new"
        const val UPLOAD_PROF_IMG        : String  = "uploadprofileimage"
        const val DELETE_PROF_IMG        : String  = "deleteprofileimage"
        const val SELLER_DETAILS         : String  = "sellerinfo"
        const val FAV_SELLER             : String  = "getfavouriteseller"
        const val NOTIITEMREMOVE         : String  = "notificationstatus"
        const val NOTIFICATIONSTATUSALL  : String  = "notificationstatusall"
        const val OFFERBANNER            : String  = "offer"


        const val MERCHANT_PLAN_CATEGORY     : String  = "getplancategories"
        const val MERCHANT_MEMBERSHIP_PLAN   : String  = "getmembershipplan"
        const val MERCHANT_SELLER_GROUP_DATA : String  = "getsellergroup"
        const val MERCHANT_STEP_2_SUBMIT     : String  = "marchantsignup"
        const val MERCHANT_PAYMENT           : String  = "getsignuppayment"
        const val MERCHANT_WALLET_DETAILS    : String  = "walletdetails"
        const val MERCHANT_WALLET_ADD        : String  = "addprepaid"

        // Plain Int codes rather than an enum, so any Int type-checks where one is expected; only
        // the distinct values 1, 2 and 3 tell message, success and error apart.
        const val SNACK_MSG   : Int = 1
        const val SNACK_SUCCESS: Int = 2
        const val SNACK_ERROR  : Int = 3
        // Declared var and nullable, so any code can replace or clear it at runtime, and readers
        // must handle null.
        var BASE_URL_PRODUCT_DETAILS : String? = "https://www.mallapp.example/"
        // Mutable and stored in the companion object, so one assignment is seen by every reader in
        // the process.
        var accesstoken = ""

    }


}
