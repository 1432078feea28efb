/*
 * Holds one deal-of-the-day product as nullable strings that start empty.
 * getDealDayListDataFromAlgolia fills a new instance from one JSON record: text fields come from
 * CommonUtility.nullChecked and number-like fields from nullCheckedDefaultZero. The method never
 * changes the instance it is called on. It returns a fresh model.
 */
package com.cyriren.dataModels

import android.content.Context

import com.utils.CommonUtility

import org.json.JSONException
import org.json.JSONObject

class DealsDayDataModel {
     var id: String? = ""
     var name: String? = ""
     var productTitleArabic: String? = ""
     /**
      * The JvmName annotations give Java callers getpageSlug and setpageSlug instead of
      * getPageSlug and setPageSlug.
      */
     @get:JvmName("getpageSlug")
     @set:JvmName("setpageSlug")
     var pageSlug: String? = ""
     var coverImage: String? = ""
     var discount: String? = ""
     var minPrice: String? = ""
     var price: String? = ""
     var ratings: String? = ""
     var dealDiscount: String? = ""
     var dealStart: String? = ""
     var dealEnd: String? = ""
     var dealType: String? = ""
     var topDeal: String? = ""
     var dealId: String? = ""
     var sku: String? = ""
     var barCode: String? = ""
     var brandname: String? = ""
     var brandNameArabic: String? = ""

     /**
      * Neither context nor the receiver's fields are read.
      */
     fun getDealDayListDataFromAlgolia(context: Context?, `object`: JSONObject?,imageUrl: String): DealsDayDataModel {
         val model = DealsDayDataModel()
         try {
             // A null record throws NullPointerException. The JSONException handler does not catch
             // it, so it reaches the caller.
             if (`object` == null) {
                 throw NullPointerException()
             }
             model.id = CommonUtility.nullChecked(`object`, "id")
             model.name = CommonUtility.nullChecked(`object`, "name")
             model.productTitleArabic = CommonUtility.nullChecked(`object`, "product_title_arabic")
             model.pageSlug = CommonUtility.nullChecked(`object`, "pageslug")
             // The base URL is joined with no separator: "img/" plus "a.jpg" gives "img/a.jpg".
             model.coverImage = imageUrl + CommonUtility.nullChecked(`object`, "coverimage")
             // Price, rating, discount and deal-id fields go through nullCheckedDefaultZero
             // instead of nullChecked.
             model.discount = CommonUtility.nullCheckedDefaultZero(`object`, "discount")
             model.minPrice = CommonUtility.nullCheckedDefaultZero(`object`, "minprice")
             model.price = CommonUtility.nullCheckedDefaultZero(`object`, "price")
             model.ratings = CommonUtility.nullCheckedDefaultZero(`object`, "ratings")
             model.dealDiscount = CommonUtility.nullCheckedDefaultZero(`object`, "deal_discount")
             model.dealStart = CommonUtility.nullChecked(`object`, "deal_start")
             model.dealEnd = CommonUtility.nullChecked(`object`, "deal_end")
             model.dealType = CommonUtility.nullChecked(`object`, "deal_type")
             model.topDeal = CommonUtility.nullCheckedDefaultZero(`object`, "top_deal")
             model.dealId = CommonUtility.nullCheckedDefaultZero(`object`, "deal_id")
             model.sku = CommonUtility.nullChecked(`object`, "sku")
             model.barCode = CommonUtility.nullChecked(`object`, "bar_code")
             model.brandname = CommonUtility.nullChecked(`object`, "brandname")
             model.brandNameArabic = CommonUtility.nullChecked(`object`, "brandname_arabic")
         } catch (e: JSONException) {
             e.printStackTrace()
         }
         return model
     }
 }
