/*
 * Binds one row per seller of a split cart, showing the seller's name, shipping cost, processing
 * time and an optional shipping-discount line, each formatted for Arabic or English according to
 * CommonUtility.isLangArabic. Each row then reads productpaymentlist, a JSON object keyed by item
 * id, to give the seller's products payment flags and a joined payment-type label. When
 * paymentTypeId is 1, 2 or 12, the seller's allProducts is replaced by only the products that
 * allow that payment, and the whole seller list is handed to CartActivity as
 * filter_sellerwise_productlist. Products are shown through a nested CartStepOneProductListAdapter
 * in the row's pdCart list.
 */
package com.cyriren.adapters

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

import org.json.JSONArray
import org.json.JSONObject

/**
 * cartlist holds one entry per seller. from and paymentTypeId are passed on to every nested
 * product adapter, and a from of "payment" makes each row show the seller's possibly filtered
 * products.
 */
class CartStepOneSellerAdapter(
    val context: Context,
    var cartlist: List<SplitOrderSellerShipping>?,
    val imageLink: String?,
    val viewModel: CartViewModel,
    var productpaymentlist: JsonObject?,
    var from: String,
    var paymentTypeId: Int?,
    var cartActivity: CartActivity,

    ) : RecyclerView.Adapter<CartStepOneSellerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_seller_cartlist,
                parent, false
            )

        )
    }

    /**
     * Throws NullPointerException if cartlist is null; an empty list gives no rows.
     */
    override fun getItemCount(): Int {
        return cartlist!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // When imageLink is null nothing is bound, so the row keeps whatever the inflated or
        // recycled view already shows.
        if (imageLink != null) {
            // Both the seller at this position and the whole list are passed, because bindItem
            // reads products through sellerList[position] and hands the whole list on to
            // CartActivity.
            holder.bindItem(
                cartlist!![position],
                position,
                context,
                imageLink!!,
                viewModel,
                productpaymentlist,
                from,
                paymentTypeId,
                cartlist!!,
                cartActivity
            )
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Here cartlist is the single seller for this row, the same object as
         * sellerList[position], so changes made to its allProducts are visible through sellerList
         * too.
         */
        fun bindItem(
            cartlist: SplitOrderSellerShipping,
            position: Int,
            context: Context,
            imageLink: String,
            viewModel: CartViewModel,
            productpaymentlist: JsonObject?,
            from: String,
            paymentTypeId: Int?,
            sellerList: List<SplitOrderSellerShipping>,
            cartActivity: CartActivity
        ) {
            val shippingCost = cartlist.shippingAmount
            if (CommonUtility.isLangArabic(itemView.context)) {
                // An empty Arabic name falls back to the default name, just as a null one does.
                if (cartlist.arabicName != null && !cartlist.arabicName.equals("")) {
                    itemView.findViewById<TextView>(R.id.tvSellerTitle).text =
                        cartlist.arabicName
                } else {
                    itemView.findViewById<TextView>(R.id.tvSellerTitle).text = cartlist.name
                }
                // The cost is converted with changeCurrencytoIQD, turned into Arabic digits and
                // followed by a fixed suffix. The English branch instead formats viewAsPrice
                // through the strike_line string resource.
                itemView.findViewById<TextView>(R.id.tvShippingCost).text =
                    CommonUtility.convertNumberToArabic(
                        CommonUtility.changeCurrencytoIQD(itemView.context, shippingCost)
                            .toString()
                    ) + " " + "د.ع"
            } else {
                itemView.findViewById<TextView>(R.id.tvSellerTitle).text = cartlist.name
                itemView.findViewById<TextView>(R.id.tvShippingCost).text =
                    itemView.context.getString(
                        R.string.strike_line,
                        CommonUtility.viewAsPrice(shippingCost)
                    )
            }
            // Both parts go through toString, so a null value prints as the text null.
            itemView.findViewById<TextView>(R.id.tvProcessingTime).text =
                cartlist.processingtime.toString() + " " + cartlist.shippingTimeType.toString()

            // The discount line is shown only when both the percent and the minimum are present.
            // Otherwise it is hidden, so a recycled row does not keep it.
            if (cartlist.shipCstDscnt != null && cartlist.shipCstDscntMin != null) {

                itemView.findViewById<TextView>(R.id.sellerDiscount).visibility = View.VISIBLE


                var shipCstDscntMin0DecValue = 0.0
                var shipCstDscnt = ""
                var shipCstDscntIQDValue = ""


                //Arabic Conversion
                if (CommonUtility.isLangArabic(itemView.context)) {

                    //IQD
                    shipCstDscntMin0DecValue = cartlist.shipCstDscntMin!!.substringBefore(".").toDouble()
                    shipCstDscntIQDValue =
                        CommonUtility.convertNumberToArabic(
                            CommonUtility.changeCurrencytoIQD(itemView.context, shipCstDscntMin0DecValue)
                                .toString()
                        ) + " " + "د.ع"

                    //Percent
                    shipCstDscnt =
                        CommonUtility.convertNumberToArabic(cartlist.shipCstDscnt!!.substringBefore(".")) +
                                "%" + ""

                } else {

                    //Dollar
                    shipCstDscntMin0DecValue = cartlist.shipCstDscntMin!!.substringBefore(".").toDouble()
                    // The English text puts a dollar sign before the raw integer part instead of a
                    // converted amount, so a minimum of "50.00" shows as $50.
                    shipCstDscntIQDValue =
                        "$" + cartlist.shipCstDscntMin!!.substringBefore(".")

                    //Percent
                    shipCstDscnt =
                        cartlist.shipCstDscnt!!.substringBefore(".") + "%"

                }

                // The text joins the percent, the discount_on_shipping string, the minimum amount
                // and the for_seller string with single spaces, for example "10% <discount text>
                // $50 <seller text>".
                itemView.findViewById<TextView>(R.id.sellerDiscount).text =
                    shipCstDscnt + " " + itemView.context.getString(R.string.discount_on_shipping) + " " + shipCstDscntIQDValue + " " + itemView.context.getString(
                        R.string.for_seller
                    )

            } else {
                itemView.findViewById<TextView>(R.id.sellerDiscount).visibility = View.GONE
            }

            var sellerproductlist: MutableList<AllProduct>? = ArrayList<AllProduct>()
            var filter_sellerproductlist: MutableList<AllProduct> = ArrayList<AllProduct>()
            // This aliases the seller's own product list, the same list as cartlist.allProducts,
            // so the flag writes below change the seller model directly. On a repeat bind after
            // filtering, it is the already filtered list.
            sellerproductlist = sellerList[position].allProducts as MutableList<AllProduct>


            // Collects the item ids of this seller's products, in order; each id is used as a key
            // into productpaymentlist.
            var allItemId = ArrayList<Int>()
            if (cartlist.allProducts != null) {
                for (i in 0 until (cartlist.allProducts!!).size) {
                    allItemId.add(((cartlist.allProducts!!.get(i).itemId)))
                }
                Log.e("allProducts_list", allItemId.toString())
            }

            if (productpaymentlist != null) {
                // The Gson object is reparsed from its JSON text as an org.json JSONObject so that
                // the org.json getters can be used.
                var productpaymentlistObj = JSONObject(productpaymentlist.toString())
                var paymentproductList: JSONArray? = null
                for (i in 0 until (allItemId).size) {
                    // Each item id must be a key holding an array, or getJSONArray throws
                    // JSONException.
                    paymentproductList = productpaymentlistObj.getJSONArray(allItemId[i].toString())
                    var paymentTypeName_Eng = ""
                    var paymentTypeName_Ar: String? = ""
                    // This local shadows the paymentTypeId parameter only inside the loop; the
                    // checks after the loop read the Int parameter.
                    var paymentTypeId: String? = ""

                    var PaymentTypeListModel: PaymentType? = null
                    var paymenttypelist = ArrayList<PaymentType>()
                    if (paymentproductList != null) {
                        for (j in 0 until (paymentproductList).length()) {

                            var PaymentTypeListObj = paymentproductList.getJSONObject(j)

                            //Payment flags of the matching products
                            for (k in sellerproductlist!!) {
                                // Payment id "1" sets payment_wallet, "2" sets payment_credit_card
                                // and "12" sets payment_cod; other ids set nothing. This code only
                                // ever sets flags to true.
                                if (k.itemId == allItemId[i]) {

                                    when {
                                        CommonUtility.nullChecked(
                                            PaymentTypeListObj,
                                            "id"
                                        ) == "1" -> {
                                            k.payment_wallet = true
                                        }
                                        CommonUtility.nullChecked(
                                            PaymentTypeListObj,
                                            "id"
                                        ) == "2" -> {
                                            k.payment_credit_card = true
                                        }
                                        CommonUtility.nullChecked(
                                            PaymentTypeListObj,
                                            "id"
                                        ) == "12" -> {
                                            k.payment_cod = true
                                        }
                                    }
                                }
                            }


                            // Every array entry becomes a PaymentType. Its id must be non-null and
                            // its name present, or the !! or getString throws, and a null Arabic
                            // name falls back to the English one.
                            paymentTypeId = CommonUtility.nullChecked(PaymentTypeListObj, "id")
                            paymentTypeName_Eng = PaymentTypeListObj.getString("name")
                            paymentTypeName_Ar =
                                CommonUtility.nullChecked(PaymentTypeListObj, "name_ar")
                            if (paymentTypeName_Ar == null) {
                                paymentTypeName_Ar = paymentTypeName_Eng
                            }

                            PaymentTypeListModel = PaymentType(
                                paymentTypeId!!,
                                paymentTypeName_Eng,
                                paymentTypeName_Ar!!
                            )

                            paymenttypelist.add(PaymentTypeListModel!!)
                        }

                        Log.e("payment_type_list", paymenttypelist.toString())

                        // Each name is followed by a comma, and dropLast(1) removes the last one,
                        // so names "A" and "B" give "A,B", while an empty array gives an empty
                        // string.
                        val payment_type_commaSeparated: StringBuilder = StringBuilder()
                        if (CommonUtility.isLangArabic(context)) {
                            for (eachStringarb: PaymentType in paymenttypelist) {

                                payment_type_commaSeparated.append(eachStringarb.name_ar)
                                    .append(",")
                            }
                        } else {
                            for (eachString: PaymentType in paymenttypelist) {

                                payment_type_commaSeparated.append(eachString.name).append(",")
                            }
                        }
                        var payment_type_comSept =
                            payment_type_commaSeparated.toString().dropLast(1)
                        Log.e("payment_type", payment_type_comSept)
                        // Every product with this item id gets the same label, so products that
                        // share an id also share the label.
                        for (k in sellerproductlist!!) {
                            if (k.itemId == allItemId[i]) {
                                k.payment_type = payment_type_comSept
                            }
                        }
                    }
                }

                // This reads the Int parameter. Type 2 keeps products with payment_credit_card, 12
                // keeps those with payment_cod and 1 keeps those with payment_wallet; any other
                // value, or null, leaves allProducts unchanged.
                if (paymentTypeId != null && paymentTypeId == 2) {

                    for (l in sellerproductlist!!.indices) {
                        if (sellerproductlist[l].payment_credit_card == true) {

                            filter_sellerproductlist.add(sellerproductlist.get(l))
                        }
                    }

                    // Replaces the seller's product list with the filtered one, while
                    // sellerproductlist still refers to the full list.
                    cartlist.allProducts = filter_sellerproductlist

                    if (context is CartActivity) {


                        // CartActivity receives the seller list itself, only cast, so it also sees
                        // this seller's filtered products and the changes made by any rows already
                        // bound.
                        context.filter_sellerwise_productlist =
                            sellerList as MutableList<SplitOrderSellerShipping>
                        // Logs the first seller's product count, which shows the filtering only
                        // once that seller's row has been bound.
                        Log.e(
                            "filter_productlist1",
                            (context).filter_sellerwise_productlist!!.get(0).allProducts
                                .size.toString()
                        )
                    }

                } else if (paymentTypeId != null && paymentTypeId == 12) {

                    for (m in sellerproductlist!!.indices) {
                        if (sellerproductlist[m].payment_cod == true) {

                            filter_sellerproductlist.add(sellerproductlist.get(m))
                        }
                    }

                    cartlist.allProducts = filter_sellerproductlist

                    if (context is CartActivity) {
                        context.filter_sellerwise_productlist =
                            sellerList as MutableList<SplitOrderSellerShipping>
                    }

                } else if (paymentTypeId != null && paymentTypeId == 1) {

                    for (n in sellerproductlist!!.indices) {
                        if (sellerproductlist[n].payment_wallet == true) {

                            filter_sellerproductlist.add(sellerproductlist.get(n))
                        }
                    }

                    cartlist.allProducts = filter_sellerproductlist

                    if (context is CartActivity) {
                        context.filter_sellerwise_productlist =
                            sellerList as MutableList<SplitOrderSellerShipping>
                        Log.e(
                            "filter_productlist1",
                            (context).filter_sellerwise_productlist!!.get(0).allProducts
                                .size.toString()
                        )
                    }

                }


                // The nested adapter gets sellerproductlist, the full list with payment flags and
                // labels, even when allProducts was just replaced by a filtered list.
                val adapter = CartStepOneProductListAdapter(
                    context,
                    sellerproductlist!!,
                    imageLink,
                    viewModel,
                    from,
                    1,
                    paymentTypeId,
                    sellerList,
                    cartActivity
                )

                itemView.findViewById<RecyclerView>(R.id.pdCart).layoutManager = LinearLayoutManager(
                    context,
                    RecyclerView.VERTICAL,
                    false
                )
                itemView.findViewById<RecyclerView>(R.id.pdCart).adapter = adapter
                adapter.notifyDataSetChanged()

            }

            // In payment mode the row is rebuilt from cartlist.allProducts, which after filtering
            // holds only the matching products. This adapter replaces any adapter set above, and
            // this branch runs even when productpaymentlist is null.
            if (from.equals("payment")) {
                var sellerproductlist = cartlist.allProducts as MutableList<AllProduct>

                val adapter = CartStepOneProductListAdapter(
                    context,
                    sellerproductlist,
                    imageLink,
                    viewModel,
                    from,
                    1,
                    paymentTypeId,
                    sellerList, cartActivity
                )

                itemView.findViewById<RecyclerView>(R.id.pdCart).layoutManager = LinearLayoutManager(
                    context,
                    RecyclerView.VERTICAL,
                    false
                )
                itemView.findViewById<RecyclerView>(R.id.pdCart).adapter = adapter

                adapter.notifyDataSetChanged()
            }
        }
    }
}
