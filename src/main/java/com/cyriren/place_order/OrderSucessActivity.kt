/*
 * Shows the order-confirmation screen. The order id from the launching intent is displayed, and a
 * stored notification counter is raised by one. Both the back button and the continue button close
 * this screen and open home.
 */
package com.cyriren.place_order

import android.os.Bundle
import android.util.Log
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton

import com.cyriren.R
import com.utils.PageRedirection
import com.utils.PreferenceUtility

class OrderSucessActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_sucess)
        val order_id = intent.getStringExtra(getString(R.string.order_id))

        val tv_orderid = findViewById<TextView>(R.id.txtOrderId)
        tv_orderid.text = getString(R.string.ur_order_id) + " " + order_id

        // An empty stored count is treated as 0, so the first order saves 1 and a stored 4 becomes
        // 5.
        var noticount = PreferenceUtility.getInstance(this).getString("NOTIFICATIONCOUNT", "")
        if (noticount == "" ) {
            noticount = "0"
        }
        val ncount = Integer.parseInt(noticount!!) + 1
        Log.e("noticount",ncount.toString())
        PreferenceUtility.getInstance(this).saveString("NOTIFICATIONCOUNT", ncount.toString())
        clickEvents()
    }

    private fun clickEvents() {
        findViewById<ImageButton>(R.id.orderBack).setOnClickListener {
            finish()
            PageRedirection.redirectToHome(this,getString(R.string.menu_home))
        }
        findViewById<AppCompatButton>(R.id.btnContinue).setOnClickListener {
            finish()
            PageRedirection.redirectToHome(this,getString(R.string.menu_home))
        }
    }
}
