/*
 * Loads the shipping addresses for the user id stored in preferences and shows them in a vertical
 * list, with a button for adding another address. onCreate reads the required redirection source
 * from the intent, then asks CartViewModel for the list and observes its response. A success flag
 * of "1" builds the adapter; any other flag shows the server message. The redirection source is
 * passed to both the adapter and the add-address screen.
 */
package com.cyriren.cart

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.R
import com.cyriren.adapters.ShippinglistAdapter
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.response.shipping_address.Data
import kotlinx.android.synthetic.main.activity_shipping_address_list.*
import net.simplifiedcoding.mvvmsampleapp.util.toast
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class ShippingAddressListActivity : AppCompatActivity(), KodeinAware {

    override val kodein: Kodein by kodein()
    private val factory: CartViewModelFactory by instance()
    lateinit var viewModel: CartViewModel
    var user_id = ""
    var from = ""
    var islogin: String? = null
    var shippingAddressList: MutableList<Data>? = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shipping_address_list)
        viewModel = ViewModelProvider(this, factory).get(CartViewModel::class.java)

        islogin = PreferenceUtility.getInstance(this@ShippingAddressListActivity)
            .getString("IS_LOGGED_IN", "")
        user_id =
            PreferenceUtility.getInstance(this).getString("USER_ID", "").toString()

        // The non-null assertion makes this extra mandatory, so starting the screen without
        // redirection_from throws here.
        from = intent.getStringExtra(getString(R.string.redirection_from))!!
        observeShippinglist()
        clickEvents()
    }


    private fun observeShippinglist() {
        if (CommonUtility.isConnectingToInternet(this)) {
            pbAddress.visibility = View.VISIBLE
            // The request is sent before the observer is attached, so the result arrives through
            // shippinglistResponse, which hides the progress bar whether the call succeeded or
            // failed.
            viewModel.shipping_addresslist(user_id)
            viewModel.shippinglistResponse.observe(this, Observer { response ->
                pbAddress.visibility = View.GONE
                if (response.success == "1") {
                    response.data?.let {
                        // The cast assumes the returned list is mutable, and each successful
                        // emission replaces both the list and the adapter.
                        shippingAddressList = it as MutableList<Data>
                        val shippingListAdapter =
                            ShippinglistAdapter(this, shippingAddressList, viewModel, from)
                        rvShippingAddress.layoutManager =
                            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                        rvShippingAddress .adapter = shippingListAdapter
                    }
                } else {
                    toast(this, response.message)
                }
            })
        } else {
            // When offline, no request is sent and no observer is attached, so the list stays
            // empty.
            toast(this, getString(R.string.internet_connection))
        }
    }

    private fun clickEvents() {
        shippingBack.setOnClickListener { onBackPressed() }
        // Opens the shipping address screen with 0 and null, forwarding the same redirection
        // source this screen received.
        fabAddress.setOnClickListener { PageRedirection.redirectToShippingAddressActivity(this,0, null,from) }
    }

}
