/*
 * Shows sellers as rows, each with a logo and a name. onBindViewHolder passes each SellerData,
 * together with the shared imgPath and mContext, to ViewHolder.bindItem. bindItem loads the logo
 * from imgPath joined to sellerLogo and picks the name according to the app language. Tapping a
 * row opens that seller's page through PageRedirection.
 */
package com.cyriren.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyriren.R
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.norratec.response.home.SellerData

import kotlinx.android.synthetic.main.view_row_seller_list.view.*

class SellerAdapter(
        val imgList: List<SellerData>, val imgPath: String, val mContext:Context
        ) :
    RecyclerView.Adapter<SellerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_row_seller_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The row count is taken from imgList, which is fixed when the adapter is constructed.
        return imgList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = imgList.get(position)
        holder.bindItem(data, imgPath,mContext)


    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(sellerDataModel: SellerData, imgPath:String, mContext: Context) {
            val sellerNameText = itemView.findViewById<View>(2131362957) as TextView
            val sellerImg = itemView.findViewById<View>(R.id.seller_img) as ImageView
            // The URL is plain string concatenation, so imgPath must already end where sellerLogo
            // begins.
            Glide.with(itemView.context)
                    .load(imgPath + sellerDataModel.sellerLogo)
                    .error(R.drawable.image_placeholder)
                    .placeholder(R.drawable.image_placeholder)
                    .into(sellerImg)

            if(CommonUtility.isLangArabic(itemView.context)){
                // When the app is in Arabic, an empty Arabic name falls back to the default name.
                if(sellerDataModel.arabicName.equals("")){
                    sellerNameText.text = sellerDataModel.name
                }else{
                    sellerNameText.text = sellerDataModel.arabicName

                }
            }else{
                itemView.sellerName.text = sellerDataModel.name

            }
            itemView.setOnClickListener {
                // The seller id and both names are passed, with an empty string and three nulls in
                // the remaining arguments.
                PageRedirection.redirectToAlgoliaSellerDetails(mContext, "", sellerDataModel.id, sellerDataModel.name, sellerDataModel.arabicName, null, null, null)
            }
        }
    }
}
