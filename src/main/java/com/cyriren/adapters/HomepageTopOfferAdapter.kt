/*
 * Shows top-offer products as rows in a RecyclerView, filling each row from the list it is given
 * and passing row and favourite clicks back out. The constructor stores the product list, an image
 * base path and the dashboard fragment, which also serves as the click listener.
 * onCreateViewHolder inflates a row, and MyViewHolder caches its views. onBindViewHolder then
 * fills in text, price, image, rating, tags and the wishlist icon, choosing Arabic or English
 * content. The favourite button changes the wishlist flag inside the shared product list and
 * rebinds every row, so the list is state that the adapter and the fragment both read.
 */
package com.cyriren.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyriren.R
import com.cyriren.fragments.home.DashboardTestFragment
import com.cyriren.fragments.home.HomepageListner
import com.utils.CommonUtility
import com.utils.CommonUtility.Companion.changeCurrencytoIQD
import com.utils.CommonUtility.Companion.viewAsPrice
import com.utils.PageRedirection.Companion.redirectToProductDetails
import com.utils.PreferenceUtility
import com.norratec.response.home.TopOfferData
import kotlinx.android.synthetic.main.topoffer_product_row.view.*
import com.norratec.ApiConstant

/**
 * The context is kept for resource lookups, Glide loads and preferences, so it has to stay valid
 * for as long as rows are bound.
 */
class HomepageTopOfferAdapter(
    context: Context,
    productArr: List<TopOfferData>,
    productimagelink: String,
    homeTestFragment: DashboardTestFragment
) : RecyclerView.Adapter<HomepageTopOfferAdapter.MyViewHolder>() {
    var context: Context
    var productArr: List<TopOfferData>
    var productimagelink: String
    var homeTestFragment: DashboardTestFragment
    /**
     * Set in init to the fragment, so favourite clicks reach it through onfavImgClick.
     */
    var homepageListner: HomepageListner?


    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var topofferprod_name_tv: TextView = itemView.findViewById(R.id.topofferprod_name_tv)
        var topofferprod_img: ImageView = itemView.findViewById(R.id.topofferprod_img)
        var topofferprod_price_tv: TextView = itemView.findViewById(R.id.topofferprod_price_tv)
        var topofferDesc_tv: TextView = itemView.findViewById(R.id.topofferDesc_tv)
        val cardHomerating: RatingBar = itemView.findViewById<View>(R.id.cardHomerating) as RatingBar
        val btnProdFav: ImageButton = itemView.findViewById<View>(R.id.btnProdFav) as ImageButton

    }

    /**
     * attachToRoot is false because the RecyclerView attaches the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.topoffer_product_row, parent, false)
        )
    }

    /**
     * Rows are recycled, so each visibility is set in both directions; otherwise a row would keep
     * the tag left by the item it showed before.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        productArr[position]?.is_new
        // An is_new value of 0 shows the tinted "used" tag. Any other value, including null, hides
        // the tag.
        if (CommonUtility.isLangArabic(holder.itemView.context)) {
            if (productArr[position]?.is_new == 0) {
                holder.itemView.topTagFl.visibility= View.VISIBLE
                holder.itemView.topProdTagIv.setColorFilter(ContextCompat.getColor(context, R.color.passwordToggleColor))
                holder.itemView.topProdtagTv.setText(context.resources.getString(R.string.usedtxt))
            } else {
                holder.itemView.topTagFl.visibility=View.GONE
            }
        } else {
            if (productArr[position]?.is_new == 0) {
                holder.itemView.topTagFl.visibility = View.VISIBLE
                holder.itemView.topProdTagIv.setColorFilter(ContextCompat.getColor(context, R.color.passwordToggleColor))
                holder.itemView.topProdtagTv.setText(context.resources.getString(R.string.usedtxt))
            } else {
                holder.itemView.topTagFl.visibility=View.GONE
            }
        }
        val discount = 0.0.toInt()
        if (discount == 0) {
            holder.itemView.topFrameTag.visibility = View.GONE
        } else {
            holder.itemView.topFrameTag.visibility = View.VISIBLE
        }

        holder.cardHomerating.visibility = View.VISIBLE
        holder.btnProdFav.visibility = View.VISIBLE
        val imgurl = productimagelink + productArr.get(position).imgname
        Log.e("imgurl", imgurl.toString())
        Glide.with(context)
            .load(imgurl).placeholder(R.drawable.image_placeholder).into(holder.topofferprod_img)
        var productprice = 0.0
        if (productArr.get(position).currencyvalue != null) {
            productprice = productArr.get(position).currencyvalue?.toDouble()!!
        }
        if (productArr.get(position).totalreview != null) {
            holder.cardHomerating.rating = productArr.get(position).totalreview?.toFloat()!!
        }
        // A wishlist value of "1" shows the filled heart. Any other value, or null, shows the
        // outline icon.
        if (productArr.get(position).wishlist.equals("1")) {
            holder.btnProdFav.setImageDrawable(context.resources.getDrawable(R.drawable.ic_baseline_favorite_24))
        } else {
            holder.btnProdFav.setImageDrawable(context.resources.getDrawable(R.drawable.ic_fav))

        }
        // Arabic rows show the Arabic title and a price converted to IQD, written in Arabic digits
        // with a dinar suffix. Other rows show the name, the short description and a "$"-prefixed
        // price.
        if (CommonUtility.isLangArabic(context)) {
            holder.topofferprod_name_tv.text = productArr[position].productTitleArabic
            holder.topofferprod_price_tv.text =
                CommonUtility.convertNumberToArabic(changeCurrencytoIQD(context,productprice).toString()) + " د.ع"

            holder.itemView.topTagDiscount.text = holder.itemView.context.getString(R.string.percentage_text1,discount)

        } else {
            holder.topofferprod_name_tv.text = productArr[position].name
            holder.topofferDesc_tv.text = productArr[position].descriptionshort
            holder.topofferprod_price_tv.text =
                "$" + " "+viewAsPrice(productprice)
            holder.itemView.topTagDiscount.text ="- "+discount.toString()+"%"

        }
        holder.btnProdFav.setOnClickListener {
            // The toggle runs only when the stored login flag is exactly "true". Otherwise the
            // user sees a snackbar asking them to log in.
            if (PreferenceUtility.getInstance(context).getString("IS_LOGGED_IN", "")
                    .equals("true")
            ) {
                // The flag is changed in the shared list before notifyDataSetChanged, so the
                // rebind that follows reads the new value. The product id is then sent to the
                // listener.
                if (productArr[position].wishlist == "1") {
                    productArr[position].wishlist = "0"
                    holder.btnProdFav.setImageDrawable(context.resources.getDrawable(R.drawable.ic_baseline_favorite_24))
                } else {
                    productArr[position].wishlist = "1"
                    holder.btnProdFav.setImageDrawable(context.resources.getDrawable(R.drawable.ic_fav))

                }
                notifyDataSetChanged()
                homepageListner?.onfavImgClick(productArr[position].id.toString())
            } else {
                CommonUtility.showMessage(
                    holder.btnProdFav,
                    context.resources.getString(R.string.login_to_perform_action), ApiConstant.SNACK_MSG, null
                );

            }
        }
        // Tapping the row opens product details for this item's id.
        holder.itemView.setOnClickListener {
            redirectToProductDetails(
                context,
                productArr.get(position)?.id!!,
                ""
            )
        }
    }

    /**
     * One row is shown for each entry in productArr.
     */
    override fun getItemCount(): Int {
        return productArr.size
    }

    /**
     * The fragment is stored twice, once as itself and once as homepageListner, so the fragment
     * type must implement HomepageListner.
     */
    init {
        this.context = context
        this.productArr = productArr
        this.productimagelink = productimagelink
        this.homeTestFragment = homeTestFragment
        homepageListner = homeTestFragment

    }
}
