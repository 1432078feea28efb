/*
 * Collects a return or replacement request for the products of one order and sends it to the
 * server one item per call. onCreate reads the order id, the op id collection and the product list
 * from the intent, then asks the view model for item stock. The stock observer parses the stock
 * into stockMap and op_id_list, creates one empty ReturnReplaceDataModel per product in imageMap
 * and shows ReturnItemFragment. Submission starts when returnProductServiceCall is called with the
 * item count, and the submission observer keeps calling it until the last item. imageMap,
 * productArrayList and op_id_list are read in parallel at the index held in repeatedApiCAll.
 */
package com.cyriren.myorder

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyriren.R
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.utils.ViewDialog
import com.norratec.response.myorders.Product
import com.norratec.response.myorders.ReturnReplaceDataModel
import java.io.ByteArrayOutputStream
import java.io.File
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance
import androidx.appcompat.app.AppCompatActivity

class ReturnReplaceActivity : AppCompatActivity(), KodeinAware {

    override val kodein by kodein()
    private val factory: MyOrderViewModelFactory by instance()
    lateinit var viewDialog: ViewDialog
    lateinit var viewModel: MyOrderViewModel

    /**
     * Holds one model per product, created by the stock observer, so each index matches
     * productArrayList; submission reads image, note, quantity and replace_or_return from it.
     */
    var imageMap = ArrayList<ReturnReplaceDataModel>()
    private var isArabic = false
    /**
     * Index of the item being submitted. It starts at 0, is raised only by the submission observer
     * and is never reset in this class.
     */
    var repeatedApiCAll: Int = 0
    /**
     * Empty for the first submission; each successful response overwrites it, and the next call
     * sends the stored value.
     */
    var return_id: String = ""


    //From Intent
    private var productArrayList: ArrayList<Product>? = null
    private var op_id: String = ""
    private var order_id: String = ""
    /**
     * Keyed by the op id strings taken from the stock response; op_id_list keeps those keys in
     * parsed order and is never cleared.
     */
    var stockMap = HashMap<String, String>()
    var op_id_list = ArrayList<String>()

    private var fragmentManager: FragmentManager? = null
    var returnItemFragment: ReturnItemFragment? = null
    /**
     * Item count passed to returnProductServiceCall; the submission observer treats index
     * arrSizeFromReturnFrag - 1 as the last item.
     */
    var arrSizeFromReturnFrag = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, factory).get(MyOrderViewModel::class.java)
        setContentView(R.layout.activity_return_replace)
        initToolbar()
        viewDialog = ViewDialog(this)
        isArabic = CommonUtility.isLangArabic(this)
        productArrayList = ArrayList()
        if (intent != null) {
            op_id = intent.getStringExtra("op_id_collection")
            order_id = intent.getStringExtra("order_id")
            productArrayList = intent.getSerializableExtra("array") as ArrayList<Product>
        }
        // The stock request goes out before eventListner attaches observers; LiveData delivers to
        // an observer once the activity is started, so the response is still received.
        getDataItemStock()
        eventListner()
    }


    private fun eventListner() {
        viewModel.returnSubmissionData.observe(this, Observer {
            viewDialog.hideDialog()
            Log.e("ResponseReturn", it.toString())
            val jsonObject = JSONObject(it.toString())
            try {
                if (CommonUtility.nullChecked(jsonObject, "success").toString() == "1") {
                    return_id = CommonUtility.nullChecked(jsonObject, "return_id").toString()
                    // Each successful response for the item at index repeatedApiCAll either
                    // finishes or moves on. With arrSizeFromReturnFrag = 3, the message dialog
                    // appears only on the success seen while the counter is 2. Earlier successes
                    // raise the counter and submit the next item. If "success" is not "1", nothing further
                    // happens, and the progress dialog is already hidden.
                    if (repeatedApiCAll == arrSizeFromReturnFrag - 1) {
                        val message: String?
                        if (isArabic) {
                            // The message text depends on the device language: "msg_ar" when
                            // Arabic, otherwise "msg".
                            message = CommonUtility.nullChecked(jsonObject, "msg_ar").toString()
                        } else {
                            message = CommonUtility.nullChecked(jsonObject, "msg").toString()
                        }
                        MaterialAlertDialogBuilder(this)
                            .setTitle(message)
                            .setPositiveButton(
                                getString(R.string.ok)
                            ) { dialog, which ->
                                finish()
                                PageRedirection.redirectToHome(
                                    this,
                                    getString(R.string.menu_home)
                                )
                            }
                            .show()
                    } else {
                        // The follow-up call reuses the stored count and imageMap rather than a
                        // list from the caller.
                        repeatedApiCAll += 1
                        returnProductServiceCall(arrSizeFromReturnFrag, imageMap)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }

        viewModel.getItemStockData.observe(this, Observer {
            Log.e("Response", it.toString())
            val jsonObject = JSONObject(it.toString())
            var jsonObjectStock = JSONObject()
            // The stock object is parsed as text rather than by its JSON keys. For
            // {"12":3,"15":0}, splitting on "," gives {"12":3 and "15":0}, and splitting each on
            // ":" yields keys 12 and 15 with values 3 and 0. A string value keeps its quotes,
            // because only } is stripped from the value. Keys and values must not contain commas
            // or colons.
            jsonObjectStock = CommonUtility.nullCheckedObj(jsonObject, "stock")!!
            val stock = jsonObjectStock.toString()
            val stock_string_split = stock.split(",")
            var key_string = ArrayList<String>()
            var value_String = ArrayList<String>()
            for (i in stock_string_split.indices) {
                var value_string_split = stock_string_split[i]
                var byColon = value_string_split.split(":").toTypedArray()
                byColon[0] = byColon[0].replace("{", "").replace("\"", "")
                byColon[1] = byColon[1].replace("}", "")
                key_string.add(byColon[0].trim { it <= ' ' })
                value_String.add(byColon[1].trim { it <= ' ' })
            }

            // A repeated key keeps its last value in stockMap but is added to op_id_list each
            // time, so the list can be longer than the map.
            for (i in stock_string_split.indices) {
                stockMap.put(key_string[i], value_String[i])
                op_id_list.add(key_string[i])
            }
            // One blank model per product keeps the indexes in imageMap aligned with
            // productArrayList.
            for (i in productArrayList!!.indices) {
                val imageDataModel = ReturnReplaceDataModel()
                imageMap.add(imageDataModel)
            }
            returnItemFragment =
                ReturnItemFragment.newInstance(productArrayList!!, stockMap, imageMap, this, 0)

            // commitAllowingStateLoss still commits if the activity state is already saved; such a
            // transaction is not restored later.
            supportFragmentManager.beginTransaction().replace(R.id.main_frame, returnItemFragment!!)
                .addToBackStack(null).commitAllowingStateLoss()
        })
    }

    private fun getDataItemStock() {
        viewModel.getDataItemStock(op_id)
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar!!.setCustomView(R.layout.action_bar_text)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        val textView = findViewById<TextView>(R.id.toolbarTitle)
        textView.setText(R.string.return_text)

    }

    /**
     * Sends only the item at repeatedApiCAll. Each call stores array_size for the observer. The
     * item must have a non-null image to show, or the !! below throws.
     */
    fun returnProductServiceCall(
        array_size: Int,
        imageDataModel: ArrayList<ReturnReplaceDataModel>
    ) {
        viewDialog.showDialog()
        arrSizeFromReturnFrag = array_size
        val bm: Bitmap = imageDataModel.get(repeatedApiCAll).getImageToShow()!!
        val baos = ByteArrayOutputStream()
        bm.compress(Bitmap.CompressFormat.JPEG, 60, baos)
        val image: String = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)

        val outerNodeObject = HashMap<String, Any>()
        val innerNodeMap = HashMap<String, Any>()

        innerNodeMap.put("note", imageDataModel[repeatedApiCAll].getNote())
        // Damage status comes from productArrayList at the same index, so both lists must be in
        // the same order.
        innerNodeMap.put(
            "damage_status",
            productArrayList!![repeatedApiCAll].localo_value_for_product_report
        )
        innerNodeMap.put(
            "replace_or_return",
            imageMap[repeatedApiCAll].getReplace_or_return()
        )
        innerNodeMap.put("quantity", imageDataModel[repeatedApiCAll].getQuantity())
        val callImageFile = HashMap<String, String>()
        callImageFile.put("image_file", imageDataModel[repeatedApiCAll].getImage())

        //One file at a time
        viewModel.img_file.value = File(imageDataModel[repeatedApiCAll].getImage())


        // The request body has the form {"<op id>": {"note", "damage_status", "replace_or_return",
        // "quantity"}}. It pairs the nth key parsed from the stock response with the nth product.
        outerNodeObject.put(op_id_list[repeatedApiCAll], innerNodeMap)
        val callJson = JSONObject(outerNodeObject)
        // Every view model field is set before returnDataSubmission is called.
        viewModel.device_type.value = "a"
        // A missing preference is sent as an empty string.
        viewModel.device_token.value =
            PreferenceUtility.getInstance(this).getString("DEVICE_TOKEN", "")
                .toString()
        viewModel.userid.value =
            PreferenceUtility.getInstance(this).getString("USER_ID", "").toString()
        viewModel.order_id.value = order_id
        viewModel.returnData.value = callJson.toString()
        viewModel.return_id.value = return_id
        viewModel.returnDataSubmission()
    }


    /**
     * super pops a fragment from the back stack when one exists. The finish() that follows closes
     * the activity either way.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Replaces the fragment in main_frame and adds the transaction to the back stack; a null
     * fragment throws at the !!.
     */
    fun reLoadFragment(fragment: ReturnItemFragment?) {
        supportFragmentManager.beginTransaction().replace(R.id.main_frame, fragment!!)
            .addToBackStack(null).commitAllowingStateLoss()
    }

}
