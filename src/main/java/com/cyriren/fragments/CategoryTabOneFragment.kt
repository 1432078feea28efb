/*
 * Shows a two-level category browser: a list of top-level categories and, next to it, the
 * subcategories, banners and brands of the selected one. On first run the top-level list is
 * fetched from the server with parent id "0", saved to Room and flagged in preferences, and later
 * runs read it back from Room. Once the top-level list is shown, its first entry is selected
 * automatically through tabonelevelitemclick. That method clears the second list and either
 * rebuilds it from JSON cached in preferences or calls getCatList with the selected id. The shared
 * getCatList callback then uses parentId to decide whether the response fills the top-level list
 * or the child list.
 */
package com.cyriren.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.cyriren.R
import com.cyriren.adapters.CategoryTabOneLevelOneAdapter
import com.cyriren.adapters.CategoryTabOneLevelTwoAdapter
import com.cyriren.base.BaseFragment
import com.cyriren.db.CyriRenDatabase
import com.cyriren.listner.CatTabOneLevelListener
import com.utils.CommonUtility
import com.utils.PreferenceUtility
import com.norratec.ApiInterface
import com.norratec.response.category.parentCategory.Data as ParentCategoryData
import com.norratec.response.category.subCategory.Banner
import com.norratec.response.category.subCategory.Brand
import com.norratec.response.category.subCategory.Data as ChildCatData

import kotlinx.coroutines.launch

import net.simplifiedcoding.mvvmsampleapp.util.toast

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Suppress("UNCHECKED_CAST")
class CategoryTabOneFragment : BaseFragment(), CatTabOneLevelListener {
    lateinit var rootView: View
    lateinit var all_item_rv: RecyclerView
    lateinit var level_two_cat_rv: RecyclerView
    var parentDataArr: MutableList<ParentCategoryData>? = null
    var childCatDataArr: MutableList<ChildCatData>? = null
    var childCatBanner: MutableList<Banner>? = null
    var childCatBrand: MutableList<Brand>? = null

    /**
     * Set by tabonelevelitemclick before any child fetch and read again when the response arrives,
     * to build the parent's own row at the head of the child list; a second click before the
     * response returns overwrites them.
     */
    var parentName: String? = null
    var parentArabicName: String? = null
    lateinit var alert: SweetAlertDialog

    /**
     * The views must be bound before getParentDataFromDborApi runs, because its callbacks write to
     * rootView and both RecyclerViews.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_category_tab_one, container, false)
        all_item_rv = rootView.findViewById(R.id.all_item_rv)
        level_two_cat_rv = rootView.findViewById(R.id.level_two_cat)
        alert = SweetAlertDialog(context!!, SweetAlertDialog.PROGRESS_TYPE)
        getParentDataFromDborApi()
        return rootView
    }

    /**
     * ISCATEGORYFIRSTTIME defaults to "true", so a fresh install always goes to the network; it
     * becomes "false" only after a successful top-level fetch, and any value other than "true"
     * takes the Room path.
     */
    private fun getParentDataFromDborApi() {
        launch {
            context?.let {
                if (PreferenceUtility.getInstance(context!!).getString("ISCATEGORYFIRSTTIME", "true").equals("true")) {
                    getCatList("0")
                } else {
                    // The Room read runs inside the coroutine started by launch.
                    parentDataArr = CyriRenDatabase(it).parentCategoryDao.getAllParentCategory()
                    saveParentCategorytoAdapter()
                }
            }
        }
    }

    /**
     * parentId "0" requests the top-level categories; any other value requests that parent's
     * subcategories together with its banner and brand lists.
     */
    private fun getCatList(parentId: String) {
        if (CommonUtility.isConnectingToInternet(context)) {
            // The `!!` throws if preferences return null for this key.
            val authHeader = PreferenceUtility.getInstance(context!!).getString("", "")!!
            // When the fragment has no activity this is null, and the version header then carries
            // the text "null".
            val versionCode = activity?.let { CommonUtility.getVersionCode(it) }
            val httpClient = OkHttpClient.Builder()
            // Both headers are added to every request made through this client.
            httpClient.addInterceptor(Interceptor { chain ->
                val request = chain.request().newBuilder()
                        .addHeader("version", versionCode.toString())
                        .addHeader("Authorizationheader", authHeader)
                        .build()
                chain.proceed(request)
            })
            // A new OkHttp client and Retrofit instance are built on every call; nothing is reused
            // between fetches.
            val retrofit = Retrofit.Builder()
                    .baseUrl("https://www.store.example/apiv2/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build()
            val service: ApiInterface = retrofit.create(ApiInterface::class.java)
            val call: Call<JsonObject>
            // Guests send "0" as the user id; logged-in users send the id stored under
            // SHOP_USER_ID.
            var userid = "0"
            if (PreferenceUtility.getInstance(context!!).getString("IS_LOGGED_IN", "").equals("true")) {
                userid = PreferenceUtility.getInstance(context!!).getString("SHOP_USER_ID", "")!!
            }
            call = service.getCategoryParentList(userid, parentId)
            // Only the top-level fetch shows the progress bar; see showLoader.
            showLoader(parentId)
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                    hideLoader(parentId, "");
                    val jObj = JSONObject(response.body().toString())
                    Log.e("Response", response.body().toString())

                    try {
                        // Only a "success" value of "1" is treated as success; anything else goes
                        // to the empty-result check below.
                        if (CommonUtility.nullChecked(jObj as JSONObject?, "success").equals("1")) {
                            val gson = Gson()

                            // Order matters here: the list is shown first, then the first-time
                            // flag is cleared, and only after that is the Room write started
                            // asynchronously.
                            if (parentId.equals("0")) {
                                val listType = object : TypeToken<List<ParentCategoryData?>?>() {}.type
                                parentDataArr = gson.fromJson<MutableList<ParentCategoryData>>(jObj.getJSONArray("data").toString(), listType)
                                saveParentCategorytoAdapter()
                                PreferenceUtility.getInstance(context!!).saveString("ISCATEGORYFIRSTTIME", "false")
                                saveDatatoRoom()
                            } else {

                                // The parent itself is built as the first row of its child list,
                                // using its id and the names stored at selection time, and is
                                // inserted at index 0 below.
                                val categoryData = ChildCatData(parentId.toInt(), parentId.toInt(), parentName, parentArabicName)

                                val listType = object : TypeToken<List<ChildCatData?>?>() {}.type
                                val listTypeBanner = object : TypeToken<List<Banner?>?>() {}.type
                                val listTypeBrand = object : TypeToken<List<Brand?>?>() {}.type
                                childCatDataArr = gson.fromJson<MutableList<ChildCatData>>(jObj.getJSONArray("data").toString(), listType)
                                childCatBanner = gson.fromJson<MutableList<Banner>>(jObj.getJSONArray("banner_list").toString(), listTypeBanner)
                                childCatBrand = gson.fromJson<MutableList<Brand>>(jObj.getJSONArray("brand_list").toString(), listTypeBrand)
                                childCatDataArr?.add(0, categoryData)
                                saveChildCategorytoAdapter(parentId.toInt())
                                // Only parents 2 and 6 are cached in preferences: for 2 the data,
                                // banner and brand arrays are stored, and for 6 only the data
                                // array. Both set the single shared ISCHILDCATFIRSTTIME flag.
                                if (parentId.toInt() == 2) {
                                    PreferenceUtility.getInstance(context!!).saveString("ISCHILDCATFIRSTTIME", "false")
                                    PreferenceUtility.getInstance(context!!).saveString("CHILD_CATEGORY_TWO", jObj.getJSONArray("data").toString())
                                    PreferenceUtility.getInstance(context!!).saveString("CHILD_CATEGORY_BANNER", jObj.getJSONArray("banner_list").toString())
                                    PreferenceUtility.getInstance(context!!).saveString("CHILD_CATEGORY_BRANDS", jObj.getJSONArray("brand_list").toString())

                                } else if (parentId.toInt() == 6) {
                                    PreferenceUtility.getInstance(context!!).saveString("ISCHILDCATFIRSTTIME", "false")
                                    PreferenceUtility.getInstance(context!!).saveString("CHILD_CATEGORY_SIX", jObj.getJSONArray("data").toString())


                                }
                            }
                        } else {

                            // The "no items" text appears only when the response has an empty
                            // "data" array; if "data" is missing, getJSONArray throws and the
                            // catch below runs instead.
                            if (jObj.getJSONArray("data").length() == 0) {
                                val noItemTv = rootView.findViewById<TextView>(R.id.noitem_tv)
                                noItemTv.setVisibility(View.VISIBLE)
                            }
                        }

                    } catch (e: Exception) {
                        // Any parsing error ends up here, where the loader is hidden and the trace
                        // printed; the lists keep their previous contents.
                        hideLoader(parentId, "error");
                        e.printStackTrace()

                    }

                }

                // On a transport failure no list is touched; only the loader is hidden.
                override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                    Log.e("ERROR", t.toString())
                    call.cancel()
                    hideLoader(parentId, "error");


                }
            })

        } else {
            // When offline, only a toast is shown and nothing is retried.
            context?.let {
                it.toast(getString(R.string.internet_connection))
            }
        }
    }

    /**
     * An empty list shows the "no items" text and leaves whatever adapter is currently set (null
     * after a click). A null list falls through to the else branch and sets a null adapter.
     */
    private fun saveChildCategorytoAdapter(parentId: Int) {
        level_two_cat_rv.layoutManager = LinearLayoutManager(context)
        val levelTwoAdapter = childCatDataArr?.let { CategoryTabOneLevelTwoAdapter(context!!, it, parentId, parentName, parentArabicName, this, childCatBanner, childCatBrand) }
        if (childCatDataArr != null && childCatDataArr!!.size == 0) {
            val noItemTv = rootView.findViewById<TextView>(R.id.noitem_tv)
            noItemTv.setVisibility(View.VISIBLE)
        } else {
            val noItemTv = rootView.findViewById<TextView>(R.id.noitem_tv)
            noItemTv.setVisibility(View.GONE)
            level_two_cat_rv.adapter = levelTwoAdapter
        }
    }


    /**
     * After attaching the adapter, the first entry is selected as position 0 so the second panel
     * fills without a tap. For example, with [A(id 5), B] this calls tabonelevelitemclick("5",
     * A.name, A.nameArabic, 0), which leads to getCatList("5").
     */
    private fun saveParentCategorytoAdapter() {
        all_item_rv.layoutManager = LinearLayoutManager(context)
        val levelOneAdapter = parentDataArr?.let { CategoryTabOneLevelOneAdapter(context!!, it, this) }
        all_item_rv.adapter = levelOneAdapter
        // An empty list skips the automatic selection.
        if (parentDataArr == null || parentDataArr!!.size != 0) {
            tabonelevelitemclick(parentDataArr?.get(0)?.id.toString(), parentDataArr?.get(0)?.name, parentDataArr?.get(0)?.nameArabic, 0)
        }

    }

    /**
     * The write runs inside a coroutine and only while the fragment has a context; a null list is
     * not written.
     */
    private fun saveDatatoRoom() {
        launch {
            context?.let {
                if (parentDataArr != null) {

                    CyriRenDatabase(it).parentCategoryDao.addParentCategory(parentDataArr!!)
                }
            }
        }

    }

    private fun saveChildDataToRoom() {
        launch {
            context?.let {
                if (childCatDataArr != null) {
                }
            }
        }

    }


    /**
     * Called both from adapter clicks and from saveParentCategorytoAdapter. The old child adapter
     * is cleared and the empty text hidden first, so stale children never show while the new ones
     * load.
     */
    override fun tabonelevelitemclick(parentId: String?, name: String?, parentArabicName: String?, position: Int) {

        level_two_cat_rv.adapter = null
        rootView.findViewById<TextView>(R.id.noitem_tv).visibility = View.GONE
        parentName = name
        this.parentArabicName = parentArabicName
        // Categories 2 and 6 are read from the copy cached in preferences once it has been stored
        if (parentId != null && (parentId.toInt() == 2) && PreferenceUtility.getInstance(context!!).getString("ISCHILDCATFIRSTTIME", "true").equals("false")) {
            val gson = Gson()
            val listType = object : TypeToken<List<ChildCatData?>?>() {}.type
            val listTypeBanner = object : TypeToken<List<Banner?>?>() {}.type
            val listTypeBrand = object : TypeToken<List<Brand?>?>() {}.type
            childCatDataArr = gson.fromJson<MutableList<ChildCatData>>(PreferenceUtility.getInstance(context!!).getString("CHILD_CATEGORY_TWO", ""), listType)
            childCatBanner = gson.fromJson<MutableList<Banner>>(PreferenceUtility.getInstance(context!!).getString("CHILD_CATEGORY_BANNER", ""), listTypeBanner)
            childCatBrand = gson.fromJson<MutableList<Brand>>(PreferenceUtility.getInstance(context!!).getString("CHILD_CATEGORY_BRANDS", ""), listTypeBrand)
            if (childCatDataArr == null) {
                getCatList(parentId)
            } else {
                val categoryData = ChildCatData(parentId.toInt(), parentId.toInt(), parentName, this.parentArabicName)
                childCatDataArr?.add(0, categoryData)
                saveChildCategorytoAdapter(parentId.toInt())

            }

        } else if (parentId != null && (parentId.toInt() == 6) && PreferenceUtility.getInstance(context!!).getString("ISCHILDCATFIRSTTIME", "true").equals("")) {
            val gson = Gson()
            val listType = object : TypeToken<List<ChildCatData?>?>() {}.type
            val listTypeBrand = object : TypeToken<List<Brand?>?>() {}.type
            childCatDataArr = gson.fromJson<MutableList<ChildCatData>>(PreferenceUtility.getInstance(context!!).getString("CHILD_CATEGORY_SIX", ""), listType)
            childCatBrand = gson.fromJson<MutableList<Brand>>(PreferenceUtility.getInstance(context!!).getString("CHILD_CATEGORY_BRANDS", ""), listTypeBrand)
            childCatBanner = null
            if (childCatDataArr == null) {
                getCatList(parentId)
            } else {
                val categoryData = ChildCatData(parentId.toInt(), parentId.toInt(), parentName, this.parentArabicName)
                childCatDataArr?.add(0, categoryData)

                saveChildCategorytoAdapter(parentId.toInt())

            }

        } else {
            // Every other parent is always fetched from the server; the `!!` throws if the id is
            // null.
            getCatList(parentId!!)
        }


    }

    /**
     * Shows the progress bar only for the top-level fetch; child fetches show no progress.
     */
    fun showLoader(parentId: String) {
        if (parentId == "0") {

            rootView.findViewById<ProgressBar>(R.id.pbar).visibility = View.VISIBLE
        }
    }

    /**
     * Hides the progress bar for every parentId, so the end of a child fetch also hides it.
     */
    fun hideLoader(parentId: String, type: String) {
        rootView.findViewById<ProgressBar>(R.id.pbar).visibility = View.GONE
        if (parentId.equals("0")) {
            if (type.equals("error")) {
            } else {
            }


        }
    }
}
