package com.cyriren.zoom_view

import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.cyriren.R
import com.cyriren.adapters.GallerySlidingAdapter

/**
 * Full-screen pager of a product's images, each one zoomable. The images come as one
 * comma-separated String extra under image_list, the product's raw imgname.
 */
class ZoomActivity : AppCompatActivity() {

    var image_list: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zoom)
        image_list = intent.getStringExtra(getString(R.string.image_list)) ?: ""

        // "f400_a.jpg,b.jpg" gives two pages; the adapter strips the size prefix itself.
        val arrImages = image_list.split(",").toTypedArray()
        val zoomViewPager = findViewById<ViewPager>(R.id.zoomViewPager)
        zoomViewPager.adapter = GallerySlidingAdapter(this, arrImages, image_list)

        findViewById<ImageView>(R.id.zoomBack).setOnClickListener {
            onBackPressed()
        }
    }
}
