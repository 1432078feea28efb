package com.cyriren.myorder

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.cyriren.R
import com.cyriren.adapters.VariantAdapterColorReplace
import com.cyriren.adapters.VariantAdapterColorReplaceUpdated
import com.utils.CommonUtility
import com.norratec.response.myorders.Product
import com.norratec.response.myorders.ReturnReplaceDataModel
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class ReplaceItemFragment : Fragment(), KodeinAware, ReplaceListner {
    override val kodein by kodein()
    /**
     * Resolved lazily from Kodein on first access, which is in onCreateView.
     */
    private val factory: MyOrderViewModelFactory by instance()

    lateinit var root: View
    lateinit var viewModel: MyOrderViewModel

    var isArabic: Boolean = false
    var variantArray: JSONArray? = null
    var indexSelection = 0
    var variant_prod_id = ""
    private val tag_text_type = ""
    private var tag_text_color = ""
    private var tag_text_size = ""
    var adaptertwo: VariantAdapterColorReplace? = null
    var adapterOne: VariantAdapterColorReplace? = null
    var adaptertwoNew: VariantAdapterColorReplaceUpdated? = null
    var adapterOneNew: VariantAdapterColorReplaceUpdated? = null
    private var colorCodeMap: Map<String, Int>? = null


    /**
     * Companion properties are static, so every ReplaceItemFragment instance shares them and they
     * outlive any single fragment.
     */
    companion object {
        var productArrayList: ArrayList<Product>? = null
        private var activity: Activity? = null
        var position: Int = 0
        var fragPos: Int = 0
        private var imageMaps: ArrayList<ReturnReplaceDataModel>? = null
        private var variants: HashMap<String, JSONObject>? = null

        /**
         * Arguments go in the Bundle so they survive fragment recreation. The keys differ from the
         * parameter names: the product list is under "variantArray", the position under "pos" and
         * the image list under "imageHashMap".
         */
        fun newInstance(productArrayList: ArrayList<Product>, position: Int, tag_text_type: String, tag_text_color: String
        , tag_text_size: String, imageMaps: ArrayList<ReturnReplaceDataModel>, fragPos: Int): ReplaceItemFragment {
            val fragment = ReplaceItemFragment()
            val bund = Bundle()
            bund.putSerializable("variantArray", productArrayList)
            bund.putInt("pos", position)
            bund.putString("tag_text_type", tag_text_type)
            bund.putString("tag_text_color", tag_text_color)
            bund.putString("tag_text_size", tag_text_size)
            bund.putSerializable("imageHashMap", imageMaps)
            bund.putInt("fragPos", fragPos)
            fragment.arguments = bund
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        root = inflater.inflate(R.layout.fragment_replace_item, container, false)

        // Scoped to this fragment, so each ReplaceItemFragment gets its own MyOrderViewModel built
        // by factory.
        this.viewModel = ViewModelProvider(this, factory).get(MyOrderViewModel::class.java)

        isArabic=CommonUtility.isLangArabic(context);
        initCode()
        eventListner()

        return root
    }
}
