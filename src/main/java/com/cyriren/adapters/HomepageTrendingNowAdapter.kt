/*
 * Fills each row of a RecyclerView with one TrendNowData product, using the topoffer_product_row
 * layout. The fragment given to the constructor also serves as the listener that is told when a
 * favourite is clicked. Each bind does several things. It shows or hides the "used" tag. It loads
 * the image with Glide from productimagelink plus imgname. It sets the rating and the wishlist
 * heart. It picks the Arabic or default title and price text. A row click opens product details. A
 * heart click needs a logged-in preference; it then flips the item's wishlist flag in the shared
 * list and rebinds every row.
 */
package com.cyriren.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyriren.R
import com.cyriren.fragments.home.DashboardTestFragment
import com.cyriren.fragments.home.HomepageListner
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.response.home.TrendNowData
import kotlinx.android.synthetic.main.topoffer_product_row.view.*
import com.norratec.ApiConstant

class HomepageTrendingNowAdapter(
    var context: Context,
    var productArr: List<TrendNowData>,
    var productimagelink: String,
    var homeTestFragment: DashboardTestFragment
) : RecyclerView.Adapter<HomepageTrendingNowAdapter.MyViewHolder>() {

    /**
     * This assignment compiles only if DashboardTestFragment implements HomepageListner. The
     * nullable type lets the click handler call it with ?.
     */
    var homepageListner: HomepageListner? = homeTestFragment

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): MyViewHolder {
        // attachToRoot is false, so the RecyclerView adds the row itself. Passing parent still
        // gives the row the parent's layout params.
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.topoffer_product_row, parent, false)
        return MyViewHolder(view)
    }


    /**
     * The click lambdas below capture position. The SuppressLint annotation silences the lint
     * warning about keeping it.
     */
    override fun onBindViewHolder(@NonNull holder: MyViewHolder,@SuppressLint("RecyclerView") position: Int) {
        // is_new == 0 marks a second-hand product, which gets the "used" tag
        val is_new = productArr.get(position)?.is_new
        var perc = 0

        if (CommonUtility.isLangArabic(holder.itemView.context)){
            // When is_new is null, the comparison is false and the tag is hidden. For example,
            // is_new 0 shows the tag with usedtxt, and 1 hides it. Both language branches do the
            // same thing.
            if(is_new?.toInt() == 0)
            {

                holder.itemView.topTagFl.visibility = View.VISIBLE

                holder.itemView.topProdTagIv.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.passwordToggleColor
                    )
                )

                holder.itemView.topProdtagTv.text = context.resources.getString(R.string.usedtxt)
            }else
            {
                // Rows are recycled, so this GONE is needed to clear a tag left over from a
                // product bound earlier to this holder.
                holder.itemView.topTagFl.visibility = View.GONE
            }
        }
        else
        {
            if(is_new?.toInt() == 0)
            {

                holder.itemView.topTagFl.visibility = View.VISIBLE

                holder.itemView.topProdTagIv.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.passwordToggleColor
                    )
                )

                holder.itemView.topProdtagTv.text = context.resources.getString(R.string.usedtxt)
            }else
            {
                holder.itemView.topTagFl.visibility = View.GONE
            }
        }
            perc = 0
        if(perc == 0)
        {
            holder.itemView.topFrameTag.visibility = View.GONE
        }
        else
        {
            holder.itemView.topFrameTag.visibility = View.VISIBLE
        }
        // Both views are forced visible on every bind, so a recycled row never keeps an earlier
        // visibility.
        holder.cardHomerating.visibility = View.VISIBLE
        holder.btnProdFav.visibility = View.VISIBLE
        // No separator is added, so productimagelink must already end with whatever imgname needs
        // in front of it.
        var compresedUrl = productimagelink+productArr.get(position).imgname
        Log.e("imgurl",compresedUrl.toString())

        // Glide shows image_placeholder until the load finishes. The request is tied to the
        // adapter's context, not to the row.
        Glide.with(context)
            .load(compresedUrl)
            .placeholder(R.drawable.image_placeholder)
            .into(holder.topofferprod_img)
        var price:Double =0.0
        // A missing currencyvalue falls back to 0.0, so the row still shows a formatted zero
        // price.
        if(productArr.get(position)?.currencyvalue !=null)
        {
            price = productArr.get(position)?.currencyvalue!!
        }else
        {
            price = 0.0
        }
        if(is_new != null) {
            if(CommonUtility.isLangArabic(holder.itemView.context)){
                if(productArr.get(position)?.is_new == 0)
                {
                    holder.itemView.topTagFl.visibility = View.VISIBLE

                    holder.itemView.topProdTagIv.setColorFilter(
                        ContextCompat.getColor(
                            context,
                            R.color.passwordToggleColor
                        )
                    )

                    holder.itemView.topProdtagTv.text = context.resources.getString(R.string.usedtxt)
                }else
                {
                    holder.itemView.topTagFl.visibility = View.GONE
                }
            }
            else
            {
                if(productArr.get(position)?.is_new == 0)
                {
                    holder.itemView.topTagFl.visibility = View.VISIBLE

                    holder.itemView.topProdTagIv.setColorFilter(
                        ContextCompat.getColor(
                            context,
                            R.color.passwordToggleColor
                        )
                    )

                    holder.itemView.topProdtagTv.text = context.resources.getString(R.string.usedtxt)
                }else
                {
                    holder.itemView.topTagFl.visibility = View.GONE
                }
            }
        }

        // When totalreview is null the bar is reset to zero.
        if (productArr.get(position)?.totalreview != null) {
            // totalreview is used directly as the star rating, with no scaling.
            holder.cardHomerating.rating = productArr.get(position)?.totalreview!!.toFloat()
        } else {
            holder.cardHomerating.rating = 0f
        }

        // wishlist is a nullable String, and equals on a null receiver returns false. So a null or
        // any value other than "1" shows the ic_fav drawable.
        if (productArr.get(position)?.wishlist.equals("1")) {
            holder.btnProdFav.setImageDrawable(context.resources.getDrawable(R.drawable.ic_baseline_favorite_24))
        } else {
            holder.btnProdFav.setImageDrawable(context.resources.getDrawable(R.drawable.ic_fav))
        }
        // In Arabic, the price goes through changeCurrencytoIQD and then convertNumberToArabic,
        // and " د.ع" is appended. Otherwise it gets a "$ " prefix over viewAsPrice.
        // descriptionshort is used in both cases.
        if (CommonUtility.isLangArabic(context)) {
            holder.topofferprod_name_tv.text = productArr.get(position).productTitleArabic
            holder.topofferDesc_tv.text = productArr.get(position).descriptionshort
            holder.topofferprod_price_tv.text = CommonUtility.convertNumberToArabic(
                CommonUtility.changeCurrencytoIQD(context, price).toString()
            ) + " د.ع"
            holder.itemView.topTagDiscount.text = holder.itemView.context.getString(R.string.percentage_text1,perc)
        } else {
            holder.topofferprod_name_tv.text = productArr.get(position).name
            holder.topofferDesc_tv.text = productArr.get(position).descriptionshort
            holder.topofferprod_price_tv.text = "$ "+CommonUtility.viewAsPrice(price)
            holder.itemView.topTagDiscount.text = "- 0%"
        }

        // The IS_LOGGED_IN preference must be the exact string "true". The default "" counts as
        // logged out and shows the login snackbar instead.
        holder.btnProdFav.setOnClickListener { view ->
            if (PreferenceUtility.getInstance(context).getString("IS_LOGGED_IN", "")
                    .equals("true")
            ) {
                // This flips the item's flag between "1" and "0" in the list the adapter reads.
                // The next bind of any row then takes its heart from the new value.
                if (productArr[position]?.wishlist == "1") {
                    productArr[position]?.wishlist = ("0")
                    holder.btnProdFav.setImageDrawable(context.resources.getDrawable(R.drawable.ic_baseline_favorite_24))

                } else {
                    productArr[position]?.wishlist = ("1")
                    holder.btnProdFav.setImageDrawable(context.resources.getDrawable(R.drawable.ic_fav))
                }
                // This rebinds all rows, not just this one, so every visible heart is redrawn from
                // the list.
                notifyDataSetChanged()
                // The listener gets the id as a string. A null id becomes the text "null" through
                // Kotlin's toString on null.
                homepageListner?.onfavImgClick(productArr.get(position)?.id.toString())
            } else {
                CommonUtility.showMessage(holder.btnProdFav,context.resources.getString(R.string.login_to_perform_action),ApiConstant.SNACK_MSG,null)
            }
        }

        holder.itemView.setOnClickListener {
            // The !! throws NullPointerException when the product id is null. The last argument is
            // passed as an empty string.
            PageRedirection.redirectToProductDetails(
                context,
                productArr.get(position)?.id!!,""
            )
        }

    }

    override fun getItemCount(): Int {
        // The count follows the current list size, since productArr is read on each call.
        return productArr.size
    }

    /**
     * The holder caches the text, image, rating and heart views for repeated binds. The tag and
     * discount views are reached through synthetic properties on itemView instead.
     */
    class MyViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {
        var topofferprod_name_tv: TextView = itemView.findViewById(R.id.topofferprod_name_tv)
        var topofferprod_img: ImageView = itemView.findViewById(R.id.topofferprod_img)
        var topofferprod_price_tv: TextView = itemView.findViewById(R.id.topofferprod_price_tv)
        var topofferDesc_tv: TextView = itemView.findViewById(R.id.topofferDesc_tv)
        /**
         * The cast throws ClassCastException if the layout's cardHomerating view is not a
         * RatingBar. The same holds for btnProdFav and ImageButton below.
         */
        val cardHomerating = itemView.findViewById<View>(R.id.cardHomerating) as RatingBar
        val btnProdFav = itemView.findViewById<View>(R.id.btnProdFav) as ImageButton
    }
}
