/*
 * Shows a list of coupons as RecyclerView rows, each with a title in the chosen language, the
 * coupon code in green, the discount percentage and the end date. The adapter passes each
 * position's CouponData, the activity and the language flag to ViewHolder.bindItem, which fills
 * the row and sets two click handlers. Tapping the categories area opens a dialog with a
 * two-column grid of category names built by CouponCatAdapter. Tapping the copy icon puts the code
 * on the clipboard and shows a toast.
 */
package com.cyriren.adapters

import android.app.Dialog
import android.content.ClipData
import android.content.Context
import android.os.Build
import android.text.ClipboardManager
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cyriren.R
import com.cyriren.coupon.CouponData
import com.cyriren.coupon.CouponListActivity

/**
 * All three constructor values are mutable and are read at bind time, so changing arabic or the
 * list only affects rows bound after the change.
 */
class CouponListAdapter(
    var couponListActivity: CouponListActivity,
    var couponData: ArrayList<CouponData>,
    var arabic: Boolean
) : RecyclerView.Adapter<CouponListAdapter.ViewHolder>() {

    //recyclerview method
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still lets the row root's layout params apply.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.couponlist_item_row, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return couponData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The activity is passed on as the Context for resources, dialogs and the clipboard
        // service.
        holder.bindItem(couponData[position], couponListActivity,arabic)
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Rows are recycled, so every bind sets all texts and the categories visibility and
         * replaces both listeners. Each listener captures this bind's couponData, so a click never
         * acts on the coupon a view showed before.
         */
        fun bindItem(couponData: CouponData, context: CouponListActivity,arabic:Boolean) {

                val title = if (arabic)
                    couponData.titleAr
                else
                    couponData.title
                itemView.findViewById<TextView>(R.id.couponTitleTv).text = title


            // The code is wrapped in a FONT tag after the label text, so a code such as SAVE10
            // shows in green after the label.
            itemView.findViewById<TextView>(R.id.couponTv).text = Html.fromHtml(
                    context.resources.getString(R.string.code_coupon) +
                            "<FONT COLOR=#41A72E>" + couponData.code + "</FONT>")
            // The discount is used as given with a percent sign added, so "15" shows as "15%".
            itemView.findViewById<TextView>(R.id.discountTv).text =
                couponData.discount + "%"
            itemView.findViewById<TextView>(R.id.couponofferdateTv).text =
                context.resources.getText(R.string.offer_valid_till)
                    .toString() + couponData.endDate

            // The section is hidden only when both category lists are null. A visible row
            // therefore always has at least one list, which is what lets the !! below succeed.
            if (couponData.categoryAllowed == null && couponData.categoryAllowedAr == null) {
                itemView.findViewById<LinearLayout>(R.id.categories_ll).visibility = View.GONE
            } else {
                itemView.findViewById<LinearLayout>(R.id.categories_ll).visibility = View.VISIBLE
            }
            itemView.findViewById<LinearLayout>(R.id.categories_ll).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    // A new dialog is built on every tap, so repeated taps each open their own
                    // dialog.
                    val dialog = Dialog(context)
                    dialog.setContentView(R.layout.couponcat_dialog)
                    val rv_couponcat = dialog.findViewById<RecyclerView>(R.id.rv_couponcat)
                    val staggeredGridLayoutManager = StaggeredGridLayoutManager(
                        2, // The number of Columns in the grid
                        StaggeredGridLayoutManager.VERTICAL
                    )
                    rv_couponcat.layoutManager = staggeredGridLayoutManager
                    // The language flag picks which list is read first, falling back to the other
                    // when null; entries split on commas, e.g. "Shoes,Bags" gives two cells.
                    if(arabic){
                        // split keeps spaces and empty pieces, so "Shoes, Bags" gives "Shoes" and
                        // " Bags", and a trailing comma adds an empty cell.
                        val categories: List<String> =
                            (couponData.categoryAllowedAr ?: couponData.categoryAllowed)!!.split(",")
                        rv_couponcat.adapter = CouponCatAdapter(context, categories)
                    }else{
                        val categories: List<String> =
                            (couponData.categoryAllowed ?: couponData.categoryAllowedAr)!!.split(",")
                        rv_couponcat.adapter = CouponCatAdapter(context, categories)
                    }

                    dialog.show()
                }

            })
            itemView.findViewById<ImageView>(R.id.copyIv).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {

                    // Below API 11 the older text ClipboardManager takes the plain code. Otherwise
                    // a plain-text ClipData labeled "Copied Text" becomes the primary clip.
                    if (Build.VERSION.SDK_INT < 11) {
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setText(couponData.code)
                    } else
                    {
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
                        val clip = ClipData.newPlainText("Copied Text", couponData.code)
                        clipboard.setPrimaryClip(clip)
                    }
                    // The toast is shown after either clipboard branch has run.
                    Toast.makeText(
                        context,
                        context.resources.getString(R.string.copied),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })

        }

    }
}
