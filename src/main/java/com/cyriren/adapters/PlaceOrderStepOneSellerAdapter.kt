/*
 * Binds one RecyclerView row per seller in the split order, showing the seller's title, shipping
 * cost, processing time and any shipping discount, then filling a nested product list. The
 * optional product-to-payment JSON sets payment flags and a comma-joined payment description on
 * each product. When a payment type id is given, the seller's product list is replaced with only
 * the matching products. That filtered seller list is then handed to CartActivity. The product
 * objects are changed in place, so the hosting screen and later binds see the flags, descriptions
 * and filtered lists left behind by earlier binds.
 */
package com.cyriren.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.cyriren.R
import com.cyriren.cart.CartActivity
import com.cyriren.cart.CartViewModel
import com.utils.CommonUtility
import com.norratec.response.cart.AllProduct
import com.norratec.response.cart.PaymentType
import com.norratec.response.cart.SplitOrderSellerShipping
import org.json.JSONObject

/**
 * The cartlist must be non-null before the adapter is attached, since the item count and every
 * bind dereference it with !!; productpaymentlist maps each itemId (as a string key) to an array
 * of payment type objects.
 */
class PlaceOrderStepOneSellerAdapter(
    val context: Context,
    var cartlist: List<SplitOrderSellerShipping>?,
    val imageLink: String?,
    val viewModel: CartViewModel,
    var productpaymentlist: JsonObject?,
    var from: String,
    var paymentTypeId: Int?
) :
    RecyclerView.Adapter<PlaceOrderStepOneSellerAdapter.ViewHolder>() {

    @SuppressLint("LogNotTimber")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_seller_cartlist, parent, false)
        return ViewHolder(view)

    }


    /**
     * Counts one row per seller entry.
     */
    override fun getItemCount(): Int {
        return cartlist!!.size
    }

    /**
     * Rows are bound only when imageLink is non-null; the full seller list is passed along so the
     * holder can read and replace the same seller object's products.
     */
    override fun onBindViewHolder(holder: PlaceOrderStepOneSellerAdapter.ViewHolder, position: Int) {
        if (imageLink != null) {
            holder.bindItem(
                cartlist!![position],
                position,
                context,
                imageLink,
                viewModel,
                productpaymentlist,
                from,
                paymentTypeId,
                cartlist!!
            )
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n", "LogNotTimber")
        fun bindItem(
            cartlist: SplitOrderSellerShipping,
            position: Int,
            context: Context,
            imageLink: String,
            viewModel: CartViewModel,
            productpaymentlist: JsonObject?,
            from: String,
            paymentTypeId: Int?,
            sellerList: List<SplitOrderSellerShipping>
          ) {

            // In the Arabic locale the amount is converted to IQD, written with Arabic digits and
            // suffixed with the dinar sign; otherwise it is formatted with viewAsPrice into the
            // strike_line string.
            val shippingAmount: Double = cartlist.shippingAmount
            if (CommonUtility.isLangArabic(itemView.context)) {
                // The Arabic name is used only when it is neither null nor empty; otherwise the
                // title falls back to name.
                if (cartlist.arabicName != "" && cartlist.arabicName != null) {
                    itemView.findViewById<TextView>(R.id.tvSellerTitle).text = cartlist.arabicName
                } else {
                    itemView.findViewById<TextView>(R.id.tvSellerTitle).text = cartlist.name
                }
                itemView.findViewById<TextView>(R.id.tvShippingCost).text =
                    "${
                        CommonUtility.convertNumberToArabic(
                            CommonUtility.changeCurrencytoIQD(
                                itemView.context,
                                shippingAmount
                            ).toString()
                        )
                    }" + " د.ع"
            } else {
                itemView.findViewById<TextView>(R.id.tvSellerTitle).text = cartlist.name
                itemView.findViewById<TextView>(R.id.tvShippingCost).text =
                    itemView.context.getString(R.string.strike_line, CommonUtility.viewAsPrice(shippingAmount))
            }
            itemView.findViewById<TextView>(R.id.tvProcessingTime).text =
                cartlist.processingtime.toString() + " " + cartlist.shippingTimeType
            val shipCstDscntMin = cartlist.shipCstDscntMin
            // The discount line is shown only when both the percentage and the minimum order value
            // are present.
            if (cartlist.shipCstDscnt != null && shipCstDscntMin != null) {
                itemView.findViewById<TextView>(R.id.sellerDiscount).visibility = View.VISIBLE
                val minValueStr: String
                val discountPer: String

                val discountMinValue = shipCstDscntMin.substringBefore(".").toDouble()
                if (CommonUtility.isLangArabic(itemView.context)) {
                    minValueStr = "${
                        CommonUtility.convertNumberToArabic(
                            CommonUtility.changeCurrencytoIQD(itemView.context,discountMinValue).toString())
                    }" + " د.ع"

                    discountPer =
                        CommonUtility.convertNumberToArabic(cartlist.shipCstDscnt.substringBefore(".")) + "%" + ""
                } else {
                    // The English text uses the raw minimum value with a dollar sign, without the
                    // IQD conversion used for Arabic.
                    minValueStr = "$" + shipCstDscntMin.substringBefore(".")
                    discountPer = cartlist.shipCstDscnt?.substringBefore(".") + "%"
                }
                itemView.findViewById<TextView>(R.id.sellerDiscount).text =
                    discountPer + " " + itemView.context?.getString(R.string.discount_on_shipping) + " " + minValueStr + " " + itemView.context?.getString(
                        R.string.for_seller
                    )

            }
            val productlist = ArrayList<AllProduct>()
            val filter_product = ArrayList<AllProduct>()
            // This is the same list object as cartlist.allProducts, because onBindViewHolder
            // passes sellerList[position] as cartlist. Flags set on its items therefore change the
            // seller's products in place.
            val filter_productlistsize = sellerList[position].allProducts as MutableList<AllProduct>
            val idproductlist = ArrayList<Int>()
            // The item ids collected here drive the JSON lookups below, one lookup per product.
            cartlist.allProducts?.let {
                for (i in 0..cartlist.allProducts!!.size - 1) {
                    idproductlist.add(cartlist.allProducts!![i].itemId)
                }
                Log.e("allProducts_list", idproductlist.toString())
            }
            if (productpaymentlist != null) {
                // The Gson object is re-parsed as an org.json object through its string form.
                // getJSONArray throws JSONException when a product id has no key.
                val productpaymentlist_object = JSONObject(productpaymentlist.toString())
                for (i in 0..idproductlist.size - 1) {
                    val jsonarray1 = productpaymentlist_object.getJSONArray(idproductlist[i].toString())
                    var payment_description = ""
                    var paymenttype: PaymentType? = null;
                    var payment_typeslist = ArrayList<PaymentType>()
                    if (jsonarray1 != null) {
                        for (j in 0..jsonarray1.length() - 1) {
                            val jsonObject = jsonarray1.getJSONObject(j)
                            // For each payment entry, every product with the matching itemId gets
                            // a flag: id "1" sets wallet, "2" sets credit card and "12" sets cash
                            // on delivery. The flags are only ever set to true here, never
                            // cleared.
                            for (filter_data in filter_productlistsize) {
                                if (filter_data.itemId == idproductlist[i]) {
                                    if (CommonUtility.nullChecked(jsonObject, "id") == "1") {
                                        filter_data.payment_wallet = true
                                    } else if (CommonUtility.nullChecked(jsonObject, "id") == "2") {
                                        filter_data.payment_credit_card = true
                                    } else if (CommonUtility.nullChecked(jsonObject, "id") == "12") {
                                        filter_data.payment_cod = true
                                    }
                                }
                                // A PaymentType is rebuilt for every product in the loop from the
                                // same entry, so one is added per payment entry. The Arabic name
                                // falls back to name when name_ar is null.
                                paymenttype = PaymentType(
                                    CommonUtility.nullChecked(jsonObject, "id")!!,
                                    jsonObject.getString(
                                        "name"
                                    ),
                                    CommonUtility.nullChecked(jsonObject, "name_ar") ?: jsonObject.getString(
                                        "name"
                                    )
                                )
                            }

                            payment_typeslist.add(paymenttype!!)
                        }
                        Log.e("payment_type_list", payment_typeslist.toString())
                        if (CommonUtility.isLangArabic(context!!)) {
                            payment_typeslist.forEach {
                                payment_description += it.name_ar + ","
                            }
                        } else {
                            payment_typeslist.forEach {
                                payment_description += it.name + ","
                            }
                        }
                        // Each name was appended with a trailing comma, which is dropped here; for
                        // example, ["Wallet", "COD"] becomes "Wallet,COD," and then "Wallet,COD".
                        payment_description = payment_description.dropLast(1)
                        Log.e("payment_type", payment_description)
                        // Every product with this itemId gets the same description.
                        for (pro in filter_productlistsize) {
                            if (pro.itemId == idproductlist[i]) {
                                pro.payment_type = payment_description
                            }
                        }
                    }

                }
                // Keep only the products that support the selected payment method
                when (paymentTypeId) {
                    // For each known payment id, only products whose matching flag is set are
                    // kept, and the seller's allProducts is replaced with that new list. Any other
                    // id, including null, leaves allProducts unchanged.
                    1 -> {
                        for (i in 0..filter_productlistsize.size - 1) {
                            if (filter_productlistsize[i].payment_wallet) {
                                filter_product.add(filter_productlistsize[i])
                            }
                        }
                        cartlist.allProducts = filter_product
                        // CartActivity receives the whole seller list, which now holds this
                        // seller's filtered products.
                        if (context is CartActivity) {
                            context.filter_sellerwise_productlist =
                                sellerList as MutableList<SplitOrderSellerShipping>
                            Log.e(
                                "filter_productlist1",
                                (context).filter_sellerwise_productlist!![0].allProducts!!.size.toString()
                            )
                        }
                    }
                    2 -> {
                        for (i in 0..filter_productlistsize.size - 1) {
                            if (filter_productlistsize[i].payment_credit_card) {
                                filter_product.add(filter_productlistsize[i])
                            }
                        }
                        // Same filtering as the wallet branch, using the credit card flag.
                        cartlist.allProducts = filter_product
                        if (context is CartActivity) {
                            context.filter_sellerwise_productlist =
                                sellerList as MutableList<SplitOrderSellerShipping>
                            Log.e(
                                "filter_productlist1",
                                (context).filter_sellerwise_productlist!![0].allProducts!!.size.toString()
                            )
                        }
                    }
                    // Same filtering using the cash on delivery flag, without the log line.
                    12 -> {
                        for (i in 0..filter_productlistsize.size - 1) {
                            if (filter_productlistsize[i].payment_cod) {
                                filter_product.add(filter_productlistsize[i])
                            }
                        }
                        cartlist.allProducts = filter_product
                        if (context is CartActivity) {
                            context.filter_sellerwise_productlist =
                                sellerList as MutableList<SplitOrderSellerShipping>
                        }
                    }
                }
                // The nested adapter gets filter_productlistsize, the list read before allProducts
                // was replaced. For a known payment id it therefore still holds the products that
                // were filtered out.
                var adapter: PlaceOrderStepOneProductListAdapter =
                    PlaceOrderStepOneProductListAdapter(
                        context,
                        filter_productlistsize,
                        imageLink,
                        viewModel,
                        from,
                        1,
                        paymentTypeId,
                        sellerList
                      )
                // A new vertical layout manager and adapter are attached on every bind, so a
                // recycled row drops the previous seller's nested list.
                itemView.findViewById<RecyclerView>(R.id.pdCart).apply {
                    layoutManager =
                        LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    this.adapter = adapter
                }
                adapter.notifyDataSetChanged()

            }
            // On the payment screen this replaces the adapter set above. It reads allProducts
            // after any filtering, so for ids 1, 2 or 12 only the matching products are listed.
            if (from.equals("payment")) {
                // The cast requires allProducts to be non-null here; a null value makes it throw,
                // even when no payment JSON was given.
                val paymentProducts = cartlist.allProducts as MutableList<AllProduct>
                var adapter: PlaceOrderStepOneProductListAdapter =
                    PlaceOrderStepOneProductListAdapter(
                        context,
                        paymentProducts,
                        imageLink,
                        viewModel,
                        from,
                        1,
                        paymentTypeId,
                        sellerList
                       )
                // This overwrites the nested RecyclerView's adapter on the same row, so the last
                // adapter set is the one shown.
                itemView.findViewById<RecyclerView>(R.id.pdCart).apply {
                    layoutManager =
                        LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    this.adapter = adapter
                }
                adapter.notifyDataSetChanged()
            }
        }
    }
}
