/*
 * Holds the main payload of a product-details response as Gson reads it. Reviews, brand,
 * categories, seller offers, similar products, supplier and variants each nest in their own
 * classes.
 */
package com.norratec.response.productDetails

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("all_reviews")
    val allReviews: List<AllReview>,
    @SerializedName("avg_review")
    val avgReview: String,
    @SerializedName("brand_details")
    val brandDetails: BrandDetails,
    @SerializedName("category_details")
    val categoryDetails: List<CategoryDetail>,
    @SerializedName("contract_validity_upto")
    val contractValidityUpto: String,
    val details: Details,
    val getdefaultqty: Int,
    val hasagerange: Int,
    val hascolor: Int,
    @SerializedName("hdeal_end")
    val hdealEnd: String,
    @SerializedName("hdeal_start")
    val hdealStart: String,
    @SerializedName("is_best_seller")
    val isBestSeller: Int,
    @SerializedName("is_purchased")
    val isPurchased: Int,
    @SerializedName("is_wishlist")
    val isWishlist: String,
    @SerializedName("min_price")
    val minPrice: String,
    @SerializedName("min_price_sellerid")
    val minPriceSellerid: String,
    @SerializedName("min_quantity")
    val minQuantity: Int,
    @SerializedName("seller_product")
    val sellerProduct: List<SellerProduct>,
    val sellername: String,
    @SerializedName("sellername_ar")
    val sellernameAr: String,
    val servertime: String,
    @SerializedName("show_web_app")
    val showWebApp: Int,
    @SerializedName("similar_product")
    val similarProduct: List<SimilarProduct>,
    val supplier: Supplier,
    val variant: List<Variant>,
    @SerializedName("variant_ar")
    val variantAr: List<VariantAr>
)
