/*
 * Shows a horizontally paged gallery of product images: each page inflates an image layout, turns
 * the array entry at its position into an 800x800 product-image URL and lets Glide load it into a
 * TouchImageView with a cross-fade and a placeholder. instantiateItem returns the inflated layout
 * itself as the page key, which is why isViewFromObject compares by equality and destroyItem casts
 * the key back to a View to remove it. No page state is saved or restored.
 */
package com.cyriren.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.cyriren.R
import com.utils.TouchImageView

class GallerySlidingAdapter(
    private val context: Context,
    private val arrImages: Array<String>,
    var value: String
) : PagerAdapter() {
    private val inflater: LayoutInflater
    var imageUrl: String = ""
    var savedItemClicked: String? = null

    var scaleGestureDetector: ScaleGestureDetector? = null
    var matrix = Matrix()
    var savedMatrix = Matrix()

    var start = PointF()
    var mid = PointF()
    var oldDist = 1f


    /**
     * The inflater is taken once from the constructor context and reused for every page.
     */
    init {
        inflater = LayoutInflater.from(context)
        Log.i("test", "AllAdSlidingAdapter: $inflater")

    }

    override fun getCount(): Int {
        return arrImages.size ?: 1
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * An empty restore plus a null save mean the pager keeps no adapter state across recreation;
     * pages are rebuilt from arrImages.
     */
    override fun restoreState(arg0: Parcelable?, arg1: ClassLoader?) {}
    override fun saveState(): Parcelable? {
        return null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun instantiateItem(view: ViewGroup, position: Int): Any {

        // Inflated with attachToRoot false so it can be added explicitly below; the pager only
        // shows it after view.addView.
        val imageLayout = inflater.inflate(R.layout.all_ad_image_layout, view, false)
        val imageView = imageLayout.findViewById(R.id.IMG_SLIDER) as TouchImageView
        val IMG_PLACEHOLDER = imageLayout.findViewById(R.id.IMG_PLACEHOLDER) as ImageView?


        if (arrImages != null) {
            // Names prefixed with "f400_" or "f200_" have the 5-character prefix stripped
            if (arrImages.get(position).startsWith("f400_") || arrImages.get(
                    position
                ).startsWith("f200_")
            ) {
                // Example: "f400_shoe.jpg" loses its first five characters, leaving "shoe.jpg",
                // which is appended to the 800x800 base path.
                val sb = StringBuilder(arrImages.get(position))
                sb.delete(0, 5)
                val strNameNew = sb.toString()
                // imageUrl is shared by all pages, so after this call it holds the URL of the page
                // built last, not the one on screen.
                imageUrl =
                    "http://images.shop.example/imageupload/productimages/800x800/" + strNameNew

            } else {
                imageUrl =
                    "http://images.shop.example/imageupload/productimages/800x800/" + arrImages.get(position)

            }
        }
        Log.e("tmpImg", imageUrl)


        if (imageUrl != null) {

            Glide.with(context)
                .load(imageUrl).transition(
                    DrawableTransitionOptions.withCrossFade()
                )
                .listener(object : RequestListener<Drawable?> {
                    // Returning false from both callbacks lets Glide go on to handle the target
                    // itself, so a failed load falls back to the placeholder, as no error drawable
                    // is set, and a successful one shows the image with the cross-fade.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {

                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any,
                        target: Target<Drawable?>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {

                        return false
                    }
                })
                .placeholder(R.drawable.image_placeholder).into(imageView)

        }

        view.addView(imageLayout)
        return imageLayout
    }

    /**
     * Removes the same layout instance that instantiateItem added and returned, keeping the
     * container in step with the pager's pages.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    companion object {
        const val NONE = 0
        const val DRAG = 1
        const val ZOOM = 2

    }

    private val mScaleGestureDetector: ScaleGestureDetector? = null
}
