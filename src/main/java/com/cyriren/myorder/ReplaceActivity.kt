/*
 * Shows the replacement screen for an order's items: it loads stock data for the items, builds one
 * model per item, hands them to ReplaceItemFragment and then submits the chosen replacements.
 * onCreate reads the op_id, order_id and product list from the intent and asks the view model for
 * stock. The observers in eventListner turn each JSON reply into fragment data or into a
 * confirmation dialog. finalReplacerequest packs the per-item choices into one JSON string, stores
 * it on the view model and triggers submission. Both view-model calls report back through LiveData
 * observers, not return values.
 */
package com.cyriren.myorder

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.JsonObject
import com.pnikosis.materialishprogress.ProgressWheel
import com.cyriren.R
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.utils.ViewDialog
import com.norratec.response.myorders.Product
import com.norratec.response.myorders.ReturnReplaceDataModel

import org.json.JSONObject
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class ReplaceActivity : AppCompatActivity(), KodeinAware {


    override val kodein: Kodein by kodein()
    /**
     * Resolved lazily through Kodein, so it is first read in onCreate when the view model is
     * built.
     */
    private val factory: MyOrderViewModelFactory by instance()
    lateinit var viewModel: MyOrderViewModel
    private var productArrayList: ArrayList<Product>? = null

    var isArabic = false
    var firstVariantArray: ArrayList<VariantReplace>? = null
    var secondVariantArray: ArrayList<VariantReplace>? = null
    var thirdVariantArray: ArrayList<VariantReplace>? = null
    var mainVariantArray: ArrayList<VariantReplace>? = null
    var variantList: ArrayList<VariantReplace>? = null
    /**
     * Filled from the stock reply: each top-level key maps to that key's JSON object, and the map
     * is passed to the fragment.
     */
    var variants: HashMap<String, JSONObject>? = null
    /**
     * Holds one model per JSON-object key of the stock reply, followed by one empty model per
     * product.
     */
    var imageMap: ArrayList<ReturnReplaceDataModel>? = null
    var mainObjectReplace: JSONObject? = null

    var tag_first: String = ""
    var tag_second: String = ""
    var tag_third: String = ""
    private val PERMISSION_REQUEST_CODE = 1
    var select_pos_first: Int = -1
    var select_pos_second: Int = -1
    var select_pos_third: Int = -1
    private var op_id = ""
    private var order_id = ""
    var user_id = ""
    lateinit var viewDialog: ViewDialog
    var advanceinfo = ""
    var replaceItemFragment: ReplaceItemFragment? = null
    var colorMap: MutableMap<Int, String>? = null
    var sizeMap: MutableMap<Int, String>? = null
    var typeMap: MutableMap<Int, String>? = null
    var indexSelection = 0
    var isRequiredType: Boolean = false
    var isRequiredColor: Boolean = false
    var isRequiredSize: Boolean = false
    var stockMap: HashMap<String, String> = HashMap()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before getDataItemStock and eventListner, because both use viewModel.
        viewModel = ViewModelProvider(this, factory).get(MyOrderViewModel::class.java)
        setContentView(R.layout.activity_replace)
        initToolbar()
        isArabic = CommonUtility.isLangArabic(this)
        // Falls back to an empty string when no user id is stored.
        user_id = PreferenceUtility.getInstance(this).getString("USER_ID", "").toString()
        productArrayList = ArrayList()
        firstVariantArray = ArrayList()
        secondVariantArray = ArrayList()
        thirdVariantArray = ArrayList()
        mainVariantArray = ArrayList()
        variantList = ArrayList()
        variants = HashMap<String, JSONObject>()
        imageMap = ArrayList<ReturnReplaceDataModel>()
        viewDialog = ViewDialog(this)
        var intent = intent
        if (intent != null) {
            // The caller is expected to pass op_id_collection, order_id and a serialized product
            // list under "array".
            op_id = intent.getStringExtra("op_id_collection")
            order_id = intent.getStringExtra("order_id")
            productArrayList =
                intent.getSerializableExtra("array") as ArrayList<Product>
        }

        // The request is sent before the observers are attached. LiveData still delivers the
        // latest value once the activity is active.
        getDataItemStock()
        eventListner()
    }

    private fun getDataItemStock() {
        // The spinner stays visible until the stock observer hides it.
        findViewById<ProgressWheel>(R.id.progresswheel).visibility = View.VISIBLE

        viewModel.getDataItemStockForReplace(op_id, user_id)
    }

    private fun eventListner() {

        viewModel.replaceSubmissionData.observe(this@ReplaceActivity, Observer {


            viewDialog.hideDialog()
            val replaceMainObject = JSONObject(it.toString())

            // Only a success value of "1" shows the dialog. On any other value the progress dialog
            // is hidden and nothing else happens.
            if (CommonUtility.nullChecked(replaceMainObject, "success") == "1") {

                var message = if (isArabic) {
                    replaceMainObject.let { CommonUtility.nullChecked(it, "msg_ar").toString() }
                } else {
                    replaceMainObject.let { CommonUtility.nullChecked(it, "msg").toString() }
                }
                MaterialAlertDialogBuilder(this@ReplaceActivity)
                    .setTitle(message)
                    .setPositiveButton(getString(R.string.ok), DialogInterface.OnClickListener { dialog, which ->
                        finish()
                        // Closes this screen, then opens the home page.
                        PageRedirection.redirectToHome(this,getString(R.string.menu_home))
                    })
                    .show()


            }
        })

        viewModel.getItemStockDataForReplace.observe(this@ReplaceActivity, Observer {

            findViewById<ProgressWheel>(R.id.progresswheel).visibility = View.GONE
            mainObjectReplace = JSONObject(it.toString())

            if (CommonUtility.nullChecked(mainObjectReplace!!, "success") == "1") {

                // Every key is treated as an op_id. A value that is not a JSONObject, such as the
                // "success" string, fails the cast and the empty catch skips it. For
                // {"success":"1","101":{..},"102":{..}}, variants gets 101 and 102, and imageMap
                // gets two models.
                val iterator: Iterator<*> = mainObjectReplace!!.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next() as String
                    try {
                        var eachItemObject: JSONObject =
                            mainObjectReplace!!.get(key) as JSONObject

                        if (variants != null) {
                            variants!!.put(key, eachItemObject)
                        }
                        val each = ReturnReplaceDataModel()
                        each.op_id = key
                        // optInt yields 0 when the flag is absent.
                        each.updated_new_flow =  eachItemObject.optInt("updated_new_flow")
                        if (imageMap != null) {
                            imageMap!!.add(each)
                        }

                    } catch (e: Exception) {
                    }
                }
                // Adds one blank model per product. With 2 object keys and 3 products, imageMap
                // ends with 5 entries.
                for ((index: Int, value: Product) in productArrayList!!.withIndex()) {
                    val each = ReturnReplaceDataModel()
                    imageMap!!.add(each)

                }
                replaceItemFragment =
                    ReplaceItemFragment.newInstance(
                        productArrayList!!,
                        imageMap!!,
                        this@ReplaceActivity,
                        variants,
                        0
                    )
                // commitAllowingStateLoss lets the commit go through even if the reply arrives
                // after the activity state was saved.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.main_frame, replaceItemFragment!!).addToBackStack(null)
                    .commitAllowingStateLoss()
            }
        })


        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(View.OnClickListener {
            finish()
        })
    }

    /**
     * Builds a map from op_id to its return_or_replace, selected_item_replace and quantity values.
     * Entries with a null op_id are skipped. If two entries share an op_id, the later one replaces
     * the earlier. Example: models for 101 and 102 give {"101":{...},"102":{...}}.
     */
    fun finalReplacerequest(imageMap: ArrayList<ReturnReplaceDataModel>) {
        viewDialog.showDialog()
        // Request body keyed by op_id, one status map per item
        val mainObject: MutableMap<String, HashMap<String, String>?> = HashMap()
        for (i in imageMap.indices) {
            if (null != imageMap[i].op_id) {
                val statusHashMap: HashMap<String, String> = HashMap()
                statusHashMap.put(
                    "return_or_replace",
                    imageMap[i].replace_or_return
                )

                statusHashMap.put(
                    "selected_item_replace",
                    imageMap[i].variantSelect
                )
                statusHashMap.put("quantity", imageMap!![i].quantity)
                mainObject.put(imageMap[i].op_id, statusHashMap)
            }

        }

        // JSONObject wraps the nested maps, so toString yields nested JSON objects.
        val returnObject: JSONObject = JSONObject(mainObject)

        val hashmap = HashMap<String, String>()
        // The view model's fields are filled first, then replaceDataSubmission is called. The
        // result arrives in the replaceSubmissionData observer.
        viewModel.device_type.value = "a"
        viewModel.device_token.value = PreferenceUtility.getInstance(this).getString("DEVICE_TOKEN", "").toString()
        viewModel.userid.value = PreferenceUtility.getInstance(this).getString("USER_ID", "").toString()
        viewModel.order_id.value = order_id
        viewModel.returnData.value = returnObject.toString()
        viewModel.replaceDataSubmission()
    }

    /**
     * Swaps the given fragment into main_frame and adds it to the back stack. A null argument
     * throws through the !! operator.
     */
    fun reLoadFragment(replaceItemFragment: ReplaceItemFragment?) {


        supportFragmentManager.beginTransaction()
            .replace(R.id.main_frame, replaceItemFragment!!).addToBackStack(null)
            .commitAllowingStateLoss()
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // Shows only the custom view, whose toolbarTitle text is set below.
        supportActionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar!!.setCustomView(R.layout.action_bar_text)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(
            R.drawable.ic_back
        )
        val textView = findViewById<TextView>(R.id.toolbarTitle)
        textView.text = getString(R.string.replace_text)
    }

    override fun onBackPressed() {

        super.onBackPressed()
        // Runs after the default back handling, so back always closes the activity even when
        // fragments sit on the back stack.
        finish()
    }
}
