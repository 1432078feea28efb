/*
 * Binds a list of favourite-seller products into RecyclerView rows, one product per row. Each row
 * shows a "used" tag, a discount tag, the final price with a struck-through old price, and a
 * wishlist heart. onBindViewHolder works all of these out from one FavSellerData entry and the
 * current app language. Wishlist taps change the entry in the shared list in place, redraw every
 * row, and pass the product id to the fragment through HomepageListner. Tapping a row opens the
 * product details page.
 */
package com.cyriren.adapters

import android.content.Context
import android.graphics.Paint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyriren.R
import com.cyriren.fragments.home.DashboardTestFragment
import com.cyriren.fragments.home.HomepageListner
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.response.home.FavSellerData
import com.norratec.ApiConstant

/**
 * productimagelink is used as a prefix, and each row's imgname is appended to it. productArr is
 * never copied, so the wishlist toggles write straight into the caller's list.
 */
class HomepageFavSellerAdapter(var context: Context, var productArr: List<FavSellerData>, var productimagelink: String,
    var homeTestFragment: DashboardTestFragment
) : RecyclerView.Adapter<HomepageFavSellerAdapter.MyViewHolder>() {
    var homepageListner: HomepageListner? = null

    /**
     * The fragment is assigned as the listener, so it is the object that receives every
     * onfavImgClick call.
     */
    init {
        homepageListner = homeTestFragment
    }

    /**
     * Looks up each row view once when the holder is created. The casts on the last three lines
     * throw if the layout has no view of that type under the id.
     */
    class MyViewHolder(holder: View) : RecyclerView.ViewHolder(holder) {
        var favsellerprod_title: TextView = holder.findViewById<TextView>(R.id.favselerprod_name_tv)
        var prodtagTv: TextView = holder.findViewById<TextView>(R.id.prodtagTv)
        var tagDiscount: TextView = holder.findViewById<TextView>(R.id.tagDiscount)
        var favsellerprod_img: ImageView = holder.findViewById<ImageView>(R.id.favselerprod_img)
        var prodTagIv: ImageView = holder.findViewById<ImageView>(R.id.prodTagIv)
        var favsellerprod_price: TextView = holder.findViewById<TextView>(R.id.favsellerprod_price_tv)
        var favsellerprod_depreprice_tv: TextView =
            holder.findViewById<TextView>(R.id.favsellerprod_depreprice_tv)
        var sellername_tv: TextView = holder.findViewById<TextView>(R.id.sellerNameTv)

        val btnProdFav = holder.findViewById<View>(R.id.btn_prod_fav) as ImageButton
        /**
         * tagFl is the "used" tag and frameTag is the discount tag. Their ids differ only in the
         * letter case of "Tag".
         */
        val tagFl= holder.findViewById<View>(R.id.frame_tag) as FrameLayout
        val frameTag= holder.findViewById<View>(R.id.frame_Tag) as FrameLayout

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
         val v =
            LayoutInflater.from(parent.context).inflate(R.layout.favsellerproduct_row, parent, false)


        return MyViewHolder(v)
    }

    /**
     * Each bound view is set on every branch, either to visible or to hidden. This matters because
     * recycled holders keep the state from the row they showed before.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.btnProdFav.visibility=View.VISIBLE

        holder.tagFl.visibility = View.GONE
        // When is_new is null the tag stays hidden. The tag shows "used" only when is_new is 0,
        // and both language branches do the same thing.
        if (productArr[position].is_new != null){
            if(CommonUtility.isLangArabic(holder.itemView.context)){
                if(productArr[position].is_new==0){
                    holder.tagFl.visibility=View.VISIBLE
                    holder.prodTagIv.setColorFilter(ContextCompat.getColor(context,R.color.passwordToggleColor))
                    holder.prodtagTv.text=context.resources.getString(R.string.usedtxt)
                }else {
                    holder.tagFl.visibility = View.GONE
                }
            }else{
                if(productArr[position].is_new==0){
                    holder.tagFl.visibility=View.VISIBLE
                    holder.prodTagIv.setColorFilter(ContextCompat.getColor(context,R.color.passwordToggleColor))
                    holder.prodtagTv.text=context.resources.getString(R.string.usedtxt)
                }else {
                    holder.tagFl.visibility = View.GONE
                }
            }
        }

        // Discount percentage
        val discount: Double = if(!productArr[position].dealDiscount.equals("")){
            productArr[position].dealDiscount!!.toDouble()
        }else if(productArr[position].genDiscount != null){
            productArr[position].genDiscount!!.toDouble()
        }else{
            0.0
        }

        // The value is cut to an Int before the check, so a discount of 0.4 counts as none and
        // hides both the tag and the old price.
        if(discount.toInt() == 0){
            holder.frameTag.visibility = View.GONE
            holder.favsellerprod_depreprice_tv.visibility = View.GONE
        }else{
            holder.frameTag.visibility = View.VISIBLE
            holder.favsellerprod_depreprice_tv.visibility = View.VISIBLE
        }

        // Only the string "1" counts as wishlisted. Any other value, null included, shows the
        // empty heart.
        if (productArr[position].isWishlist.equals("1")) {
            holder.btnProdFav.setImageDrawable(context.resources.getDrawable(R.drawable.ic_baseline_favorite_24))
        } else {
            holder.btnProdFav.setImageDrawable(context.resources.getDrawable(R.drawable.ic_fav))
        }



        // Set product image
        var  imgurl =productimagelink + productArr[position].imgname
        Log.e("imgurl", imgurl.toString())
        Glide.with(context).load(imgurl)
            .placeholder(R.drawable.image_placeholder).into(holder.favsellerprod_img)

        // If currencyvalue is null the price stays 0.0, and so the discounted price below also
        // works out to 0.0.
        var  price = 0.0

        if (productArr[position].currencyvalue != null) {
            price = productArr[position].currencyvalue!!.toDouble()
        }

        // Discount price
        var discountPrice: Double = if(!productArr[position].dealDiscount.equals("")){
            // With a deal, both percentages are summed and applied to the price; a missing
            // genDiscount counts as zero. For example, a deal of 10, a gen of 5 and a price of 200
            // give 15% off, which is 30, for 170.
            var discountedPrice = productArr[position].dealDiscount!!.toDouble() + (productArr[position].genDiscount?.toDouble() ?: 0.0)
            var discountAmount = (discountedPrice * price)/100
            price-discountAmount
        }else if(productArr[position].genDiscount!=null){
            // If there is no deal, only genDiscount applies. For example, a gen of 20 on a price
            // of 50 takes off 10, for 40.
            var discountAmount = (productArr[position].genDiscount!!.toDouble()*price)/100
            price-discountAmount
        } else {
            if (productArr[position].currencyvalue != null) {
                productArr[position].currencyvalue!!.toDouble()
            } else{
                0.0
            }
        }

        // The tag shows the deal percentage alone when there is a deal, but the price above
        // subtracts the deal and gen percentages together.
        if (CommonUtility.isLangArabic(context)) {
            holder.favsellerprod_title.text = productArr[position].productTitleArabic

            // The old price is filled in only when the result is non-zero.
            if(discountPrice != 0.0) {
                holder.favsellerprod_depreprice_tv.text = "${CommonUtility.changeCurrencytoIQD(context, price)} د.ع"
                holder.favsellerprod_depreprice_tv.paintFlags =
                    holder.favsellerprod_depreprice_tv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            // The Arabic price is changed to IQD, written with Arabic digits, and followed by the
            // dinar sign. The English price is shown in dollars.
            holder.favsellerprod_price.text =
                CommonUtility.convertNumberToArabic(
                    CommonUtility.changeCurrencytoIQD(
                        context,
                        discountPrice
                    ).toString()
                ) + " د.ع"

            holder.sellername_tv.text = productArr[position].sellerArabicName
            holder.tagDiscount.text = holder.itemView.context.getString(R.string.percentage_text1,discount.toInt())


        } else {
            holder.favsellerprod_title.text = productArr[position].name

            holder.favsellerprod_price.text = "$ ${CommonUtility.viewAsPrice(discountPrice)}"
            if(discountPrice != 0.0) {
                holder.favsellerprod_depreprice_tv.text = "$ ${CommonUtility.viewAsPrice(price)}"
            }
            holder.sellername_tv.text = productArr[position].sellerName
            holder.tagDiscount.text = holder.itemView.context.getString(R.string.percentage_text1,discount.toInt())
        }

        // The strike-through is added in both languages, so the old-price text is always crossed
        // out.
        holder.favsellerprod_depreprice_tv.paintFlags =
            holder.favsellerprod_depreprice_tv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG




        // The position is captured when the row is bound. notifyDataSetChanged below rebinds every
        // row, which gives each listener a fresh position.
        holder.btnProdFav.setOnClickListener {



            // Only the stored string "true" counts as logged in. Any other value shows a snackbar
            // asking the user to log in, and the wishlist state is left as it is.
            if (PreferenceUtility.getInstance(context).getString("IS_LOGGED_IN", "").equals("true")) {
                if (productArr[position].isWishlist == "1") {
                    productArr[position].isWishlist = "0"
                    holder.btnProdFav.setImageDrawable(context.resources.getDrawable(R.drawable.ic_fav))
                } else {
                    productArr[position].isWishlist = "1"
                    holder.btnProdFav.setImageDrawable(context.resources.getDrawable(R.drawable.ic_baseline_favorite_24))
                }

                // The toggle is saved in the list entry before the redraw, so the rebind shows the
                // new heart icon.
                notifyDataSetChanged()

                if (homepageListner != null) {
                    // The listener gets the product id after the local toggle. id.toString() turns
                    // a null id into the text "null".
                    homepageListner!!.onfavImgClick(productArr[position].id.toString())
                }
            }else{
                CommonUtility.showMessage(
                    holder.btnProdFav as View,
                    context.resources.getString(R.string.login_to_perform_action),
                    ApiConstant.SNACK_MSG,
                    null
                )
            }
        }

        holder.itemView.setOnClickListener {
            // A null product id throws here when the row is tapped.
            PageRedirection.redirectToProductDetails(context, productArr[position].id!!, "")

        }


    }

    /**
     * The row count is read from the same list that the bindings index, so every position passed
     * to onBindViewHolder is within range.
     */
    override fun getItemCount(): Int {
        return productArr.size
    }
}
