/*
 * Loads the data behind an offer screen and exposes it as LiveData for views to observe. Banner,
 * offer category and wishlist-add results come from OfferRepository through Coroutines.ioThenMain,
 * whose second lambda stores the repository result in a MutableLiveData. The product list is
 * searched directly in an Algolia index: getAlgoliaOfferProducts builds a filter string, runs an
 * async search and, in its completion handler, fills the product, filter-facet and category-string
 * LiveData and the price range fields. The repository loaders share the job field, so only the
 * most recently started one is cancelled in onCleared, while parse errors in the search handler go
 * to offerListner.onFailure.
 */
package com.cyriren.offer

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.Client
import com.algolia.search.saas.CompletionHandler
import com.algolia.search.saas.Query
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.utils.CommonUtility
import com.norratec.response.category.ProductListCategoryResponse
import com.norratec.response.productList.algolia.ProductListAlgoliaResponseItem
import java.util.ArrayList
import kotlinx.coroutines.Job
import net.simplifiedcoding.util.Coroutines
import org.json.JSONObject

class OfferViewModel(

    private val repository: OfferRepository

) : ViewModel() {

    /**
     * Each repository loader overwrites this, so it holds only the latest coroutine; lateinit
     * because no loader may have run before onCleared.
     */
    private lateinit var job: Job
   
    var offerListner: OfferListner? = null
    /**
     * Set from facets_stats.price min and max after a successful search; stays 0.0 until then.
     */
    var minPriceRange:Double=0.0
    var maxPriceRange:Double=0.0


    var offerBannerMutableLiveData = MutableLiveData<JsonObject>()
    val offerBannerLiveData: LiveData<JsonObject>
        get() = offerBannerMutableLiveData

    fun getOfferBannerList() {
        val mParams = HashMap<String, String>()
        mParams["device_type"] = "android"
        // The second lambda assigns .value, which LiveData only allows on the main thread.
        job = Coroutines.ioThenMain(
            { repository.getOfferBanner(mParams) }, {
                offerBannerMutableLiveData.value = it
            }
        )
    }

    var offerAlgoliaProductsLive = MutableLiveData<List<ProductListAlgoliaResponseItem>>()

    /**
     * Only server_timestamp, query, hitsPerPage, algoliaPageNo, productcatQuery and isDealProduct
     * shape the request; the results arrive later through the LiveData fields, not a return value.
     */
    fun getAlgoliaOfferProducts(
        server_timestamp: Int?,
        mparamDisjunctiveFacetMap: HashMap<String, List<String>>?,
        query: Query,
        hitsPerPage: Int,
        algoliaPageNo: Int,
        isDealDiscountAlgolia: Boolean,
        productcatQuery: String,
        isDealProduct: Boolean
    ) {

        var queryString = ""

        // Deal products filter on deal_discount, others on discount; with timestamp 100 and
        // isDealProduct true the start is "deal_start<=100 AND deal_end>=100 AND deal_discount>0".
        if (isDealProduct) {
            Log.e("algoliaproduct", "deal")
            queryString = "deal_start" + "<=" + server_timestamp + " AND " + "deal_end" + ">=" + server_timestamp + " AND " + "deal_discount" + ">0"

        } else {
            Log.e("algoliaproduct", "discount")
            queryString = "deal_start" + "<=" + server_timestamp + " AND " + "deal_end" + ">=" + server_timestamp + " AND " + "discount" + ">0"

        }

        // An empty category filter adds nothing; a non-empty one is appended verbatim, so it must
        // already be valid filter syntax.
        if (productcatQuery != "") {
            queryString = "$queryString AND $productcatQuery"
        }
        // Every search further requires the plus-product flag to equal 1, product_valid_upto not
        // earlier than the timestamp, and minprice above 0.
        queryString =
            "$queryString AND " + "is_shopini_plus_product" + "=1 AND product_valid_upto".toString() + " >= " + server_timestamp + " AND " + "minprice" + " > " + 0


        Log.e("queryString", queryString)

        val algoliaClient = Client("YOUR_ALGOLIA_APP_ID", "YOUR_ALGOLIA_API_KEY")
        val index = algoliaClient.getIndex("shopini_random")
        // Caches identical searches for 300 seconds, keeping at most 20 responses.
        index.enableSearchCache(300, 20)
        // Requesting all facets is what lets the handler build filter items and top-level
        // categories below.
        query.setFacets("*")
        query.setPage(algoliaPageNo)
        query.setHitsPerPage(hitsPerPage)
        query.setFilters(queryString)
        // If jsonObject is null, the !! below throws and the catch reports failure.
        index.searchAsync(query, object : CompletionHandler {
            override fun requestCompleted(jsonObject: JSONObject?, error: AlgoliaException?) {

                try {

                    Log.e("algolia_offer", jsonObject.toString())
                    val jsonHitsArray = CommonUtility.nullCheckedArray(jsonObject!!, "hits")!!

                    val gson = Gson()
                    val type = object : TypeToken<List<ProductListAlgoliaResponseItem>>() {

                    }.type
                    // The TypeToken keeps the generic List element type, which plain class lookup
                    // would lose; products are posted before facet parsing, so they remain even if
                    // a later step throws.
                    offerAlgoliaProductsLive.value = gson.fromJson(jsonHitsArray.toString(), type)

                    val facets = CommonUtility.nullCheckedObj(jsonObject, "facets")!!
                    val keySelector = facets.keys()
                    // Facets that are not offered as filter items
                    val exclusionList = arrayOf(
                        "hierarchicalCategories.lvl0", "hierarchicalCategories.lvl1",
                        "hierarchicalCategories.lvl2", "hierarchicalCategories.lvl3",
                        "hierarchicalCategories_ar.lvl0", "hierarchicalCategories_ar.lvl1",
                        "hierarchicalCategories_ar.lvl2", "hierarchicalCategories_ar.lvl3",
                        "categories_ar", "ratings", "minprice"
                    )

                    // Rebuilt from each response: facet name to its value names, counts dropped,
                    // e.g. {"brand":{"A":3,"B":1}} gives brand to [A, B].
                    mapFilerItems = HashMap<String, List<String>>()

                    while (keySelector.hasNext()) {
                        val key = keySelector.next() as String

                        if (exclusionList.contains(key)) continue
                        // Facets whose value is not a JSON object are skipped.
                        if (facets.get(key) is JSONObject) {

                            val innerObjKeySelector =
                                facets.getJSONObject(key).keys()
                            val innerObjKeys = ArrayList<String>()
                            while (innerObjKeySelector.hasNext()) {
                                val k = innerObjKeySelector.next() as String
                                innerObjKeys.add(k)
                            }

                            mapFilerItems!![key] = innerObjKeys
                        }
                    }

                    val hierarchicalCategories =
                        CommonUtility.nullCheckedObj(facets, "hierarchicalCategories.lvl0")
                    // An empty category facet serializes as "{}", which leaves categoryStr and its
                    // LiveData at their previous values.
                    if (hierarchicalCategories.toString() != "{}") {
                        val selector = hierarchicalCategories!!.keys()
                        categoryStr = ""
                        // Top-level category names joined with '@'
                        while (selector.hasNext()) {
                            val key = selector.next()
                            hierarchicalCategories.get(key)
                           // Every name is followed by '@', so keys A and B give "A@B@".
                           categoryStr += "$key@"
                        }
                       categoryStrLiveData.value=categoryStr
                    }
                    // Posted after categories, so observers see the category string first.
                    mapFilerItemsLiveData!!.value = mapFilerItems
                    val facetStats = CommonUtility.nullCheckedObj(jsonObject, "facets_stats")!!
                    val priceObj = CommonUtility.nullCheckedObj(facetStats, "price")!!
                    minPriceRange = CommonUtility.nullCheckedDefaultZero(priceObj, "min")!!.toDouble()
                    maxPriceRange = CommonUtility.nullCheckedDefaultZero(priceObj, "max")!!.toDouble()

                } catch (e: Exception) {
                    Log.e("catch", e.toString())
                    e.printStackTrace()
                    // Reached by any parsing exception, including the !! checks on missing keys;
                    // values already posted or assigned before the throw are kept.
                    offerListner!!.onFailure()
                }
            }
        })
    }

    /**
     * Null until the first search response is parsed.
     */
    private var mapFilerItems: HashMap<String, List<String>>? = null
    var categoryStr:String=""
    var categoryStrLiveData= MutableLiveData<String>()
    /**
     * Receives a new map instance on each successful search.
     */
    var mapFilerItemsLiveData: MutableLiveData<HashMap<String, List<String>>>? = MutableLiveData<HashMap<String, List<String>>>()

    var offerCatResponseLive = MutableLiveData<ProductListCategoryResponse>()
    /**
     * The category string is passed to the repository unchanged.
     */
    fun getOfferProductCategories(categorstr:String){
        job = Coroutines.ioThenMain(
            { repository.getOfferCategory(categorstr) }, {
                offerCatResponseLive.value = it
            }
        )
    }

       //add wishlist api hit
    private val add_wishlist_data_json = MutableLiveData<JsonObject>()
    val getAddWishlistDataJson: LiveData<JsonObject>
        get() = add_wishlist_data_json

    /**
     * The response is published through getAddWishlistDataJson.
     */
    fun addtoWishlist(
        userid: String,
        pid:Int
    ) {
        job = Coroutines.ioThenMain(
            { repository.addtoWishlist(userid,pid) }, {
                add_wishlist_data_json.value = it
            }
        )
    }


    override fun onCleared() {
        super.onCleared()
        // The isInitialized guard avoids an UninitializedPropertyAccessException when no
        // repository loader was started.
        if (::job.isInitialized) job.cancel()


    }

}
