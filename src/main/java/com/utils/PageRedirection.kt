package com.utils

import android.content.Context
import android.content.Intent
import com.cyriren.R
import com.cyriren.brandlist.BrandListActivity
import com.cyriren.brandlist.BrandListAlgoliaDetailsActivity
import com.cyriren.cart.CartActivity
import com.cyriren.cart.EditShippingAddressActivity
import com.cyriren.cart.ShippingAddressActivity
import com.cyriren.cart.ShippingAddressListActivity
import com.cyriren.chat.AddGuestUserInfoActivity
import com.cyriren.chat.ChatDetailsActivityFinal
import com.cyriren.filter.FilterActivity
import com.cyriren.group.GroupListAlgoliaDetailsActivity
import com.cyriren.help_invite.HelpActivity
import com.cyriren.help_invite.HelpCenterTopicActivity
import com.cyriren.landing.LandingActivity
import com.cyriren.myProfile.ChangePasswordActivity
import com.cyriren.myProfile.MyReviewListActivity
import com.cyriren.myProfile.ProfileAddressActivity
import com.cyriren.my_points.PointProductActivity
import com.cyriren.myorder.MyOrderActivity
import com.cyriren.notification.NotificationListActivity
import com.cyriren.place_order.GiftListActivity
import com.cyriren.place_order.OrderSucessActivity
import com.cyriren.place_order.PlaceOrderActivity
import com.cyriren.productDetails.ProductDetailsActivity
import com.cyriren.productList.ProductListActivity
import com.cyriren.reviews.ReviewActivity
import com.cyriren.search.SearchActivity
import com.cyriren.search.SearchHistoryActivity
import com.cyriren.sellerRegistration.SellerRegistrationActivity
import com.cyriren.sellerlist.SellerListActivity
import com.cyriren.sellerlist.SellerListAlgoliaDetailsActivity
import com.cyriren.socialMediaSignup.SocialMediaModel
import com.cyriren.socialMediaSignup.SocialMediaSignupActivity
import com.cyriren.video_or_pdf_list.VideoPdfListActivity
import com.cyriren.webview.WebViewActivity
import com.cyriren.wishlist.WishListActivity
import com.cyriren.zoom_view.ZoomActivity
import com.norratec.response.cart.DefaultAddressinfo
import com.norratec.response.cart.Good
import com.norratec.response.cart.SplitOrderSellerShipping
import com.norratec.response.filter.FilterModel
import com.norratec.response.payment.PaymentDetailsModel
import com.norratec.response.shipping_address.Data
import java.io.Serializable
import java.util.HashMap

/**
 * Each helper builds an explicit Intent, keys its extras by string resources and starts the screen
 * at once. A receiver must read every extra with the same resource key and the same value type it
 * was written with, or it gets null or a default.
 */
class PageRedirection {
    companion object {

        fun redirectToProductList(context: Context, category_id: Int, name: String?, nameArabic: String?, filterModel: FilterModel?, mapfilterSelected: HashMap<String, List<String>>?, mapArabic: HashMap<String, List<String>>?) {
            val intent = Intent(context, ProductListActivity::class.java)
            // The id goes in as a String here ("" + 42 gives "42"), while the filter and
            // help-topic helpers put the same key as an Int. This receiver must read it with
            // getStringExtra.
            intent.putExtra(context.getString(R.string.category_id), "" + category_id)
            intent.putExtra(context.getString(R.string.product_name), name)
            intent.putExtra(context.getString(R.string.product_arabic_name), nameArabic)
            intent.putExtra(context.getString(R.string.filterData), filterModel)
            intent.putExtra(context.getString(R.string.filterValue), mapfilterSelected)
            intent.putExtra(context.getString(R.string.filterArabicValue), mapArabic)
            context.startActivity(intent)
        }

        fun redirectToHome(context: Context, redirection: String?) {
            val intent = Intent(context, LandingActivity::class.java)
            intent.putExtra(context.getString(R.string.redirection), redirection)
            // CLEAR_TOP drops any screens above an existing instance of the target. NEW_TASK lets
            // this start from a Context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun redirectToSellerRegistrationActivity(context: Context, redirection: String?) {
            val intent = Intent(context, SellerRegistrationActivity::class.java)
            intent.putExtra(context.getString(R.string.redirection), redirection)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * minPriceRange and maxPriceRange travel as Double extras, and sellerId travels as an Int.
         */
        fun redirectToFilter(context: Context, category_id: Int, name: String?, nameArabic: String?, mapFilerItems: HashMap<String, List<String>>?, minPriceRange: Double, maxPriceRange: Double, redirection_from: String?, sellerId: Int) {
            val intent = Intent(context, FilterActivity::class.java)
            intent.putExtra(context.getString(R.string.category_id), category_id)
            intent.putExtra(context.getString(R.string.product_name), name)
            intent.putExtra(context.getString(R.string.product_arabic_name), nameArabic)
            intent.putExtra(context.getString(R.string.json_filter), mapFilerItems)
            intent.putExtra(context.getString(R.string.minPriceRange), minPriceRange)
            intent.putExtra(context.getString(R.string.maxPriceRange), maxPriceRange)
            intent.putExtra(context.getString(R.string.redirection_from), redirection_from)
            intent.putExtra(context.getString(R.string.sellerId), sellerId)
            context.startActivity(intent)
        }

        /**
         * category_name is non-null, and redirectionSection passes "" for it.
         */
        fun redirectToBrandList(context: Context, redirection_from: String?, category_name:String) {
            val intent = Intent(context, BrandListActivity::class.java)
            intent.putExtra(context.getString(R.string.redirection_from), redirection_from)
            intent.putExtra(context.getString(R.string.category_name), category_name)
            context.startActivity(intent)
        }


        /**
         * Unlike the group-list helper, this one also sends the category under catValue. It clears
         * the stack above an existing instance as well.
         */
        fun redirectToAlgoliaBrandList(context: Context, brand_name: String?, brand_name_arabic: String?,category:String,filterModel: FilterModel?, mapfilterSelected: HashMap<String, List<String>>?, mapArabic: HashMap<String, List<String>>?) {
            val intent = Intent(context, BrandListAlgoliaDetailsActivity::class.java)
            intent.putExtra(context.getString(R.string.product_name), brand_name)
            intent.putExtra(context.getString(R.string.product_arabic_name), brand_name_arabic)
            intent.putExtra(context.getString(R.string.filterData), filterModel)
            intent.putExtra(context.getString(R.string.filterValue), mapfilterSelected)
            intent.putExtra(context.getString(R.string.filterArabicValue), mapArabic)
            intent.putExtra(context.getString(R.string.catValue), category)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }


        fun redirectToAlgoliaGroupList(context: Context, brand_name: String?, brand_name_arabic: String?,filterModel: FilterModel?, mapfilterSelected: HashMap<String, List<String>>?, mapArabic: HashMap<String, List<String>>?) {
            val intent = Intent(context, GroupListAlgoliaDetailsActivity::class.java)
            intent.putExtra(context.getString(R.string.product_name), brand_name)
            intent.putExtra(context.getString(R.string.product_arabic_name), brand_name_arabic)
            intent.putExtra(context.getString(R.string.filterData), filterModel)
            intent.putExtra(context.getString(R.string.filterValue), mapfilterSelected)
            intent.putExtra(context.getString(R.string.filterArabicValue), mapArabic)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }


        fun redirectToAlgoliaSellerDetails(context: Context,category_id: String, seller_id: Int, brand_name: String?, brand_name_arabic: String?,filterModel: FilterModel?, mapfilterSelected: HashMap<String, List<String>>?, mapArabic: HashMap<String, List<String>>?) {
            val intent = Intent(context, SellerListAlgoliaDetailsActivity::class.java)
            // category_id is a String for this screen. redirectionSection passes "" for it.
            intent.putExtra(context.getString(R.string.category_id), category_id)
            intent.putExtra(context.getString(R.string.seller_id), seller_id)
            intent.putExtra(context.getString(R.string.product_name), brand_name)
            intent.putExtra(context.getString(R.string.product_arabic_name), brand_name_arabic)
            intent.putExtra(context.getString(R.string.filterData), filterModel)
            intent.putExtra(context.getString(R.string.filterValue), mapfilterSelected)
            intent.putExtra(context.getString(R.string.filterArabicValue), mapArabic)
            context.startActivity(intent)
        }


        fun redirectToProductDetails(context: Context, product_id: Int, type: String) {
            val intent = Intent(context, ProductDetailsActivity::class.java)
            intent.putExtra(context.getString(R.string.product_id), product_id)
            intent.putExtra(context.getString(R.string.type_keyword), type)
            context.startActivity(intent)
        }

        fun redirectToHelpCenterTopicActivity(context: Context, category_id: Int, title: String) {
            val intent = Intent(context, HelpCenterTopicActivity::class.java)
            intent.putExtra(context.getString(R.string.category_id), category_id )
            intent.putExtra(context.getString(R.string.category_title), title)
            context.startActivity(intent)
        }


        /**
         * The whole review list travels as one String extra.
         */
        fun redirectToReviewActivity(context: Context, review_list: String) {
            val intent = Intent(context, ReviewActivity::class.java)
            intent.putExtra(context.getString(R.string.review_list), review_list)
            context.startActivity(intent)
        }

        /**
         * All images travel as one String extra under image_list.
         */
        fun redirectToZoomActivity(context: Context, bannerList: String) {
            val intent = Intent(context, ZoomActivity::class.java)
            intent.putExtra(context.getString(R.string.image_list), bannerList)
            context.startActivity(intent)
        }

        fun redirectToPdforVideoListAcitivity(context: Context, product_id: Int, type: String) {
            val intent = Intent(context, VideoPdfListActivity::class.java)
            intent.putExtra(context.getString(R.string.product_id), product_id)
            intent.putExtra(context.getString(R.string.type_key), type)
            context.startActivity(intent)
        }


        fun redirectToWebviewAcitivity(context: Context, param_url: String, type: String?,toolbar_title:String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(context.getString(R.string.param_url), param_url)
            intent.putExtra(context.getString(R.string.webview_type), type)
            intent.putExtra(context.getString(R.string.toolbar_title_key), toolbar_title)
            context.startActivity(intent)
        }

        fun redirectToWishlistActivity(context: Context) {
            val intent = Intent(context, WishListActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun redirectToSearchlistActivity(context: Context, search_text: String) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra(context.getString(R.string.search_text), search_text)
            context.startActivity(intent)
        }

        /**
         * cityId and provinceCode are Strings, and address_info_id is an Int.
         */
        fun redirectToCartctivity(context: Context, cityId: String, provinceCode : String, address_info_id: Int) {
            val intent = Intent(context, CartActivity::class.java)
            intent.putExtra(context.getString(R.string.cityId), cityId )
            intent.putExtra(context.getString(R.string.provinceCode), provinceCode)
            intent.putExtra(context.getString(R.string.address_info_id), address_info_id)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun redirectToMyOrderActivity(context: Context) {
            val intent = Intent(context, MyOrderActivity::class.java)
            context.startActivity(intent)
        }

        fun redirectToChangePasswordActivity(context: Context) {
            val intent = Intent(context, ChangePasswordActivity::class.java)
            context.startActivity(intent)
        }

        fun redirectToMyReviewListActivity(context: Context) {
            val intent = Intent(context, MyReviewListActivity::class.java)
            context.startActivity(intent)
        }

        fun redirectToProfileActivity(context: Context) {
            val intent = Intent(context, ProfileAddressActivity::class.java)
            context.startActivity(intent)
        }

        fun redirectToSocialMediaSignupActivity(context: Context, model: SocialMediaModel) {
            val intent = Intent(context, SocialMediaSignupActivity::class.java)
            intent.putExtra(context.getString(R.string.social_media_key), model)
            context.startActivity(intent)
        }


        /**
         * defaultAddress may be null, and putExtra then stores a null extra.
         */
        fun redirectToShippingAddressActivity(context: Context, order_id: Int, defaultAddress: DefaultAddressinfo?, from: String) {
            val intent = Intent(context, ShippingAddressActivity::class.java)
            intent.putExtra(context.getString(R.string.order_id), order_id)
            intent.putExtra(context.getString(R.string.defaultAddress), defaultAddress)
            intent.putExtra(context.getString(R.string.redirection_from), from)
            context.startActivity(intent)
        }

        fun redirectToEditShippingAddressActivity(context: Context, cartlist: Data?, from: String) {
            val intent = Intent(context, EditShippingAddressActivity::class.java)
            // A null cartlist makes this cast throw before any screen opens. A non-null value must
            // be Serializable at runtime or the cast fails.
            intent.putExtra(context.getString(R.string.edit_address_key), cartlist as Serializable)
            intent.putExtra(context.getString(R.string.redirection_from), from)
            context.startActivity(intent)
        }

        fun redirectToSearchHistoryActivity(context: Context) {
            val intent = Intent(context, SearchHistoryActivity::class.java)
            context.startActivity(intent)
        }


        fun redirectToShippingAddressListActivity(context: Context, from: String) {
            val intent = Intent(context, ShippingAddressListActivity::class.java)
            intent.putExtra(context.getString(R.string.redirection_from), from)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun redirectToSellerListActivity(context: Context) {
            val intent = Intent(context, SellerListActivity::class.java)
            context.startActivity(intent)
        }


        fun redirectToPlaceOrderActivity(context: Context, cartlist: List<SplitOrderSellerShipping>?, goodlist: List<Good>?, paymentModel: PaymentDetailsModel?, from: String, gift_id: Int) {
            val intent = Intent(context, PlaceOrderActivity::class.java)
            // Both lists are cast to Serializable. A null list throws here, and a list type that
            // is not Serializable fails the cast.
            intent.putExtra(context.getString(R.string.cart_details), cartlist as Serializable)
            intent.putExtra(context.getString(R.string.good_deatils), goodlist as Serializable)
            // PaymentDetailsModel goes straight to putExtra. The overload is picked from its
            // declared type, so the receiver must read it back with the matching getter.
            intent.putExtra(context.getString(R.string.payment_details), paymentModel)
            intent.putExtra(context.getString(R.string.from_key), from)
            intent.putExtra(context.getString(R.string.gift_id), gift_id)
            context.startActivity(intent)
        }

        fun redirectToGiftListActivity(context: Context, total_price: Double, cartlist: List<SplitOrderSellerShipping>?, goodlist: List<Good>?, paymentModel: PaymentDetailsModel?) {
            val intent = Intent(context, GiftListActivity::class.java)
            intent.putExtra(context.getString(R.string.total_price_key), total_price)
            // The same cast rules as the place-order helper apply: null lists throw, and lists
            // must be Serializable.
            intent.putExtra(context.getString(R.string.cart_details), cartlist as Serializable)
            intent.putExtra(context.getString(R.string.good_deatils), goodlist as Serializable)
            intent.putExtra(context.getString(R.string.payment_details), paymentModel)
            context.startActivity(intent)
        }

        fun redirectToOrderSucessActivity(context: Context, order_id: String) {
            val intent = Intent(context, OrderSucessActivity::class.java)
            // order_id is written as a String here, but redirectToShippingAddressActivity writes
            // the same key as an Int. Each receiver must match its own caller.
            intent.putExtra(context.getString(R.string.order_id), order_id)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }


        /**
         * The origin goes under coming_from, not redirection_from, so the receiver must read that
         * key.
         */
        fun redirectToPointProductActivity(context: Context, from: String) {
            val intent = Intent(context, PointProductActivity::class.java)
            intent.putExtra(context.getString(R.string.coming_from), from)
            context.startActivity(intent)
        }

        fun redirectToNotificationActivity(context: Context) {
            val intent = Intent(context, NotificationListActivity::class.java)
            context.startActivity(intent)
        }

        fun redirectToChatDetailsActivity(context: Context,from:String) {
            val intent = Intent(context, ChatDetailsActivityFinal::class.java)
            intent.putExtra(context.getString(R.string.chat_from), from)
            context.startActivity(intent)
        }


        fun redirectToAddGuestUserInfoActivity(context: Context,from:String) {
            // This reads the preference stored under the key "false", defaulting to "false". Only
            // a stored value of exactly "true" opens the chat directly. Any other value, including
            // a missing entry, routes through guest info first.
            if (PreferenceUtility.getInstance(context).getString(false.toString(), false.toString()).equals(true.toString())){
                val intent = Intent(context, ChatDetailsActivityFinal::class.java)
                intent.putExtra(context.getString(R.string.chat_from), from)
                context.startActivity(intent)
            }else {
                // Both branches pass the same chat_from value, so the guest-info screen gets the
                // origin the chat screen would have had.
                val intent = Intent(context, AddGuestUserInfoActivity::class.java)
                intent.putExtra(context.getString(R.string.chat_from), from)
                context.startActivity(intent)
            }
        }

        fun redirectToHelpCenter(context:Context){
            val intent = Intent(context, HelpActivity::class.java)
            context.startActivity(intent)
        }


        // Opens the screen that matches the given redirection type code
        fun redirectionSection(context: Context,redirection_type :Int?,catNameEng:String?,catNameAr:String?,
                               catId:Int?,product_id:Int?,productType: String?, webUrlLink: String?,
                               groupName: String?, groupNameAr: String?, sellerid: Int?, sellername: String?, sellernameAr: String?) {

            // The codes map as 1 product list, 2 product details, 3 web page, 4 group list, 5
            // point products, 6 brand list, 7 seller details, 8 categories tab, 9 help center and
            // 15 seller registration. A null or unlisted code opens nothing. Each branch tests for
            // exact equality, so their order does not matter.
            if (redirection_type!= null && redirection_type == 1 ){
                // catId must be non-null for code 1, or !! throws before the screen opens.
                PageRedirection.redirectToProductList(context,catId!!,catNameEng,catNameAr,null,null,null)
            }else if (redirection_type!= null && redirection_type == 2 ){
                // Both product_id and productType must be non-null for code 2.
                PageRedirection.redirectToProductDetails(context,product_id!!,productType!!)
            }else if (redirection_type!= null && redirection_type == 3 ){
                // webUrlLink must be non-null for code 3. The toolbar title is left empty, with
                // type "redirect".
                PageRedirection.redirectToWebviewAcitivity(context,webUrlLink!!,"redirect","")
            }else if (redirection_type!= null && redirection_type == 4 ){
                PageRedirection.redirectToAlgoliaGroupList(context,groupName,groupNameAr,null,null,null)
            }else if (redirection_type!= null && redirection_type == 6 ){
                // The home title string is sent as the origin, with an empty category name.
                PageRedirection.redirectToBrandList(context,context.getString(R.string.title_home),"")
            }else if (redirection_type!= null && redirection_type == 5 ){
                PageRedirection.redirectToPointProductActivity(context,"home_hour")
            }else if (redirection_type!= null && redirection_type == 8 ){
                // The flag is set before LandingActivity starts, so it is already in place when
                // the categories tab opens.
                PreferenceUtility.setNewlyArriveSelected(true)
                PageRedirection.redirectToHome(context,context.resources.getString(R.string.menu_categories))
            }else if (redirection_type!= null && redirection_type == 7 ){
                // When sellerid is null, code 7 opens nothing and does not fall through to the
                // else branch.
                if (sellerid != null) {
                    PageRedirection.redirectToAlgoliaSellerDetails(context,"",sellerid,sellername,sellernameAr,null,null,null)
                }
            }else if (redirection_type!= null && redirection_type == 9 ){
                PageRedirection.redirectToHelpCenter(context)
            }else if (redirection_type!= null && redirection_type == 15 ){
                PageRedirection.redirectToSellerRegistrationActivity(context,"")
            }else{
                // Unknown codes only print "Nothing", with no newline, and no screen opens.
                System.out.print("Nothing")
            }
        }



        // Opens the screen that matches the redirection type code of a notification
        fun redirectionSectionForNotification(context: Context,redirection_type :Int?,catNameEng:String?,catNameAr:String?,
                               catId:Int?,product_id:Int?,productType: String?, webUrlLink: String?,
                               groupName: String?, groupNameAr: String?) {

            // Notification codes use a different table from redirectionSection: 1 product details,
            // 2 product list, 3 web page, 4 and 6 point products, 5 home tab, 8 group list, 9 help
            // center, 19 seller list, 20 brand list and 21 categories tab. The same number can
            // open a different screen in each function.
            if (redirection_type!= null && redirection_type == 2 ){
                PageRedirection.redirectToProductList(context,catId!!,catNameEng,catNameAr,null,null,null)
            }else if (redirection_type!= null && redirection_type == 1 ){
                // product_id and productType must both be non-null, or !! throws.
                PageRedirection.redirectToProductDetails(context,product_id!!,productType!!)
            }else if (redirection_type!= null && redirection_type == 3 ){
                PageRedirection.redirectToWebviewAcitivity(context,webUrlLink!!,"redirect","")
            }else if (redirection_type!= null && redirection_type == 8 ){
                PageRedirection.redirectToAlgoliaGroupList(context,groupName,groupNameAr,null,null,null)
            }else if (redirection_type!= null && redirection_type == 4 ){
                // Codes 4 and 6 open the same screen and differ only in the origin they pass,
                // "home_hour" or "home_deal".
                PageRedirection.redirectToPointProductActivity(context,"home_hour")
            }else if (redirection_type!= null && redirection_type == 20 ){
                PageRedirection.redirectToBrandList(context,context.getString(R.string.title_home),"")
            }else if (redirection_type!= null && redirection_type == 6 ){
                PageRedirection.redirectToPointProductActivity(context,"home_deal")
            }else if (redirection_type!= null && redirection_type == 5 ){
                PageRedirection.redirectToHome(context,context.resources.getString(R.string.menu_home))
            }else if (redirection_type!= null && redirection_type == 19 ){
                PageRedirection.redirectToSellerListActivity(context)
            }else if (redirection_type!= null && redirection_type == 21 ){
                // The flag is set before LandingActivity starts, as in redirectionSection code 8.
                PreferenceUtility.setNewlyArriveSelected(true)
                PageRedirection.redirectToHome(context,context.resources.getString(R.string.menu_categories))
            }else if (redirection_type!= null && redirection_type == 9 ){
                PageRedirection.redirectToHelpCenter(context)
            }else{
                // Null and unlisted codes only print "Nothing", and no screen opens.
                System.out.print("Nothing")
            }
        }
    }
}
