/*
 * Shows a horizontal list of a seller's products on the product details screen, one row per
 * SellerProduct with image, title, final and struck-through original price, discount badge and a
 * "used" tag. The adapter only inflates rows and forwards each item, together with the shared
 * context, view model and user id, to ViewHolder.bindItem, which does all formatting. The discount
 * is the sum of the general and item discounts, applied as a percentage of the base price. Tapping
 * the heart sends a wishlist request through the view model and updates the icon and message from
 * the JSON reply.
 */
package com.cyriren.adapters

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyriren.R
import com.cyriren.productDetails.ProductDetailsViewModel
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.observeNextReply
import com.norratec.network.ApiException
import com.norratec.response.productDetails.SellerProduct
import kotlinx.android.synthetic.main.row_similar_list.view.*
import net.simplifiedcoding.mvvmsampleapp.util.toast
import org.json.JSONObject
import com.norratec.ApiConstant

/**
 * The list is read by index and size on every call, so its size must match what getItemCount last
 * reported until notifyDataSetChanged is called.
 */
class ProductDetailsSellerProductAdapter(var context: Context, var similarProduct: List<SellerProduct>,
                                         var viewModel: ProductDetailsViewModel,var userId: String):
    RecyclerView.Adapter<ProductDetailsSellerProductAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_similar_list, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(similarProduct[position], context,viewModel, userId)
    }

    override fun getItemCount(): Int {
        return similarProduct.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Sets every view on each bind, because rows are recycled and any view left untouched
         * would keep the previous product's state.
         */
        fun bindItem(similarProduct: SellerProduct, context: Context, viewModel: ProductDetailsViewModel, userId: String) {

            Glide.with(itemView.context)
                .load(similarProduct.imageLink+similarProduct.imgname).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).into(itemView.ivSimilarlist)


            // The wishlist flag is compared as the string "1"; any other value, including null,
            // shows the outline heart.
            if (similarProduct.isWishlist == "1") {
                itemView.btnSlFav.setImageDrawable(context.resources.getDrawable(R.drawable.ic_baseline_favorite_24))
            } else {
                itemView.btnSlFav.setImageDrawable(context.resources.getDrawable(R.drawable.ic_fav))
            }
            itemView.percent_tv.visibility=GONE
            //Offer % OFF ->

            val currencyvalue = similarProduct.currencyvalue!!.toDouble() // Product actual price
            var gen_discount = similarProduct.gen_discount.toDouble()
            var discoutnValue = similarProduct.discount

            // Only a positive item discount is added, so a zero or negative one leaves the general
            // discount as it is.
            if (discoutnValue > 0){
                gen_discount += discoutnValue
            }

            // The badge is hidden when the summed discount truncates to 0, so 0.5 hides it too;
            // INVISIBLE keeps the row's height stable, unlike GONE.
            if (gen_discount.toInt() == 0) {
                itemView.sameFrameTag.visibility = View.INVISIBLE
                itemView.llOriginal.visibility = View.INVISIBLE
            } else {
                itemView.sameFrameTag.visibility = VISIBLE
                itemView.llOriginal.visibility = VISIBLE
            }

            // Example: base 200, general 10 and item 5 give 15 percent, priceDisct 30 and a final
            // price of 170.
            val priceDisct = gen_discount * currencyvalue / 100
            var price = (currencyvalue - priceDisct)  //actual final price
            var isnew = similarProduct.is_new

            // Both language branches show the tag only for products whose is_new is 0, tinting it
            // and setting the used text.
            if (CommonUtility.isLangArabic(itemView.context)){
                if (similarProduct.is_new == 0){
                    itemView.sameTagFl.visibility = VISIBLE
                    itemView.sameProdTagIv.setColorFilter(ContextCompat.getColor(context, R.color.passwordToggleColor))
                    itemView.sameProdtagTv.text = context.resources.getString(R.string.usedtxt)
                }else{
                    itemView.sameTagFl.visibility = GONE
                }
            }else{
                if (similarProduct.is_new == 0){
                    itemView.sameTagFl.visibility = VISIBLE
                    itemView.sameProdTagIv.setColorFilter(ContextCompat.getColor(context, R.color.passwordToggleColor))
                    itemView.sameProdtagTv.text = context.resources.getString(R.string.usedtxt)
                }else{
                    itemView.sameTagFl.visibility = GONE
                }
            }

            // Arabic rows convert both prices with changeCurrencytoIQD and then to Arabic digits
            // with a fixed suffix; other rows use the string resources and viewAsPrice.
            if (CommonUtility.isLangArabic(itemView.context)){
                itemView.card_price_pd.text = CommonUtility.convertNumberToArabic(CommonUtility.changeCurrencytoIQD(itemView.context,price).toString())+" د.ع"
                itemView.orgnl_price_tv.text = CommonUtility.convertNumberToArabic(CommonUtility.changeCurrencytoIQD(itemView.context,currencyvalue).toString())+" د.ع"
                itemView.card_title_pd.text = similarProduct.productTitleArabic
                itemView.sameTagDiscount.text = itemView.context.getString(R.string.percentage_text1, gen_discount.toInt())
            }else{
                itemView.card_price_pd.text = itemView.context.getString(R.string.txt_deal_price,CommonUtility.viewAsPrice(price))
                itemView.orgnl_price_tv.text = itemView.context.getString(R.string.strike_line,CommonUtility.viewAsPrice(currencyvalue))

                itemView.card_title_pd.text = similarProduct.name
                itemView.sameTagDiscount.text = "- "+gen_discount.toInt()+"%"
            }

            // OR-ing in the flag keeps the view's existing paint flags while adding the
            // strike-through.
            itemView.orgnl_price_tv.paintFlags = itemView.orgnl_price_tv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            // Each bind replaces the previous listener, so a recycled row always opens the product
            // it now shows.
            itemView.setOnClickListener {
                PageRedirection.redirectToProductDetails(context, similarProduct.id,"")
            }
            itemView.btnSlFav.setOnClickListener {
                // Without a connection no request is sent and only a toast is shown.
                if (CommonUtility.isConnectingToInternet(context)) {
                    try {
                        // Only an ApiException from starting this request is caught below; the
                        // icon is left unchanged until a reply arrives.
                        viewModel.addtoWishlist(userId, similarProduct.id!!)
                        // The row's context must be a LifecycleOwner, or this cast throws. The
                        // observer takes only the reply to this request.
                        viewModel.getAddWishlistDataJson.observeNextReply(itemView.context as LifecycleOwner) {
                            val jasonRes = JSONObject(it.toString())
                            try {
                                // The reply's success field decides the icon: "1" shows the filled
                                // heart, anything else the outline heart.
                                if (CommonUtility.nullChecked(jasonRes, "success") == "1") {
                                    itemView.btnSlFav.setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_baseline_favorite_24))
                                    // The message comes from data_ar or data by current language;
                                    // when nullChecked returns null no snackbar is shown.
                                    if (CommonUtility.isLangArabic(context)) {
                                        CommonUtility.nullChecked(jasonRes,
                                            "data_ar")?.let { it2 ->
                                            CommonUtility.showMessage(itemView, it2, ApiConstant.SNACK_MSG,
                                                null) }
                                    } else {
                                        CommonUtility.nullChecked(jasonRes,
                                            "data")?.let { it2 ->
                                            CommonUtility.showMessage(itemView, it2, ApiConstant.SNACK_MSG,
                                                null) }
                                    }
                                } else {
                                    itemView.btnSlFav.setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_fav))
                                    if (CommonUtility.isLangArabic(context)) {
                                        CommonUtility.nullChecked(jasonRes,
                                            "data_ar")?.let { it2 ->
                                            CommonUtility.showMessage(itemView, it2, ApiConstant.SNACK_MSG,
                                                null) }
                                    } else {
                                        CommonUtility.nullChecked(jasonRes,
                                            "data")?.let { it2 ->
                                            CommonUtility.showMessage(itemView, it2, ApiConstant.SNACK_MSG,
                                                null) }
                                    }
                                }
                            } catch (e: Exception) {
                                // A failure while reading the reply or updating the views is only
                                // logged, leaving the icon as it was.
                                e.printStackTrace()

                            }
                        }
                    } catch (e: ApiException) {
                        e.printStackTrace()
                    }
                }else{
                    context.toast(context.getString(R.string.internet_connection))
                }
            }
        }
    }
}
