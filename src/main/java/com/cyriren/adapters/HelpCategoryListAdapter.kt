/*
 * Lists help-centre categories, each with a name in the user's language and an icon, and opens the
 * matching topic screen when a category is tapped. onBindViewHolder hands each Category, along
 * with the shared context and the image base link, to ViewHolder.bindItem. bindItem sets the text,
 * loads the icon and attaches the click handler.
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
import com.norratec.response.help.Category

class HelpCategoryListAdapter(
    var context: Context,
    var helpCategorylist: List<Category>,
    var imageLink: String
) :
    RecyclerView.Adapter<HelpCategoryListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.help_center_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return helpCategorylist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.bindItem(helpCategorylist.get(position), context, imageLink)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(
            category: Category, context: Context, imageLink: String
        ) {
            // Keeps the name that was displayed so the click handler passes the same language's
            // text as the screen title. It stays null if the category lacks that name.
            var title:String? = ""

            if (CommonUtility.isLangArabic(itemView.context)) {
                itemView.findViewById<TextView>(R.id.text_name).setText(category.nameArabic)
                title  = category.nameArabic

            } else {
                itemView.findViewById<TextView>(R.id.text_name).setText(category.name)
                title  = category.name
            }
            // The icon URL is imageLink followed directly by iconImage with nothing added between
            // them, so the base link must end where the file name begins.
            Glide.with(itemView.context)
                .load(imageLink + category.iconImage).placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(itemView.findViewById<ImageView>(R.id.icon_image))

            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    // Sends the category id and the captured title to
                    // redirectToHelpCenterTopicActivity.
                    PageRedirection.redirectToHelpCenterTopicActivity(context,category.id,title)
                }
            })

        }

    }

}
