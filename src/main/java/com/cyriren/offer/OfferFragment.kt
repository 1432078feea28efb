/*
 * Builds the offers screen from three parts: a banner area made from one banner response, a
 * horizontal strip of categories, and a two-column grid of products fetched page by page through
 * OfferViewModel. onCreateView creates the view model. initCode then starts the first product and
 * banner requests and creates the grid's layout manager. eventListner attaches the LiveData
 * observers and the scroll listener that feed the results back into the views. Products load in
 * two phases: deal products first, then the same query without the deal flag once a deal page
 * comes back empty. The observers, the scroll listener and the category callbacks all share the
 * paging state, the category filter string and the deal flag, and both reset paths set these back
 * together.
 */
package com.cyriren.offer

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.algolia.search.saas.Query
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.jama.carouselview.CarouselViewListener
import com.jama.carouselview.enums.OffsetType
import com.cyriren.R
import com.cyriren.adapters.BlankAdapter
import com.cyriren.adapters.OfferAlgoliaProductsAdapter
import com.cyriren.adapters.OfferCatAdapter
import com.cyriren.adapters.OfferMultipleBannerAdapter
import com.cyriren.adapters.SquareBannerAdapter
import com.cyriren.fragments.home.HomepageListner
import com.utils.CommonUtility
import com.utils.PageRedirection
import com.utils.PreferenceUtility
import com.norratec.network.ApiException
import com.norratec.response.category.Category
import com.norratec.response.offer.OfferBannerResponsePojo
import com.norratec.response.productList.algolia.ProductListAlgoliaResponseItem

import kotlinx.android.synthetic.main.fragment_offer.*
import kotlinx.android.synthetic.main.fragment_offer.view.*

import net.simplifiedcoding.mvvmsampleapp.util.toast

import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import com.norratec.ApiConstant

/**
 * Serves as the view model's offerListner and is passed as `this` to the product, category and
 * banner adapters, so taps in those lists come back through the override methods below.
 */
class OfferFragment : Fragment(), KodeinAware, OfferListner, HomepageListner {

    lateinit var root: View
    lateinit var viewModel: OfferViewModel
    override val kodein: Kodein by kodein()
    private val factory: OfferViewModelFactory by instance()
    /**
     * Stays empty unless the login preference reads exactly "true". onfavImgClick sends it to
     * addtoWishlist as it stands.
     */
    var userId: String = ""
    /**
     * Category filter passed with every product request. offerCatOnClick builds it from a category
     * name, and categoryClear empties it.
     */
    var productcatQuery = ""
    var category_id = ""
    var isArabic: Boolean = false
    lateinit var offerBannerResponse: OfferBannerResponsePojo
    /**
     * Zero-based page sent with the next request. The scroll listener raises it when it sees the
     * list grow, and every new query resets it to 0.
     */
    var ALGOLIA_PAGE_NO = 0
    private var mparamDisjunctiveFacetMap = HashMap<String, List<String>>()
    var query = Query()
    private var HITS_PER_PAGE = 20
    /**
     * Parsed from the SERVER_TIMESTAMP preference in algoliaDataSetup. It stays 0 if that parse
     * throws.
     */
    var SERVERTIME = 0
    /**
     * Set to true in algoliaDataSetup and then passed unchanged with every product request.
     */
    var isDealDiscountAlgolia = false
    /**
     * Backs the product grid. A fresh page 0 replaces it and later pages are appended, as the
     * products observer decides.
     */
    var offerProductsList = arrayListOf<ProductListAlgoliaResponseItem>()

    //Variables For Pagination
    private var previousTotalItemCount = 0
    /**
     * While true, the scroll listener will not request another page. It starts true because the
     * first page is already being requested by initCode.
     */
    private var isLoading = true
    private var startingPageIndex = 0
    /**
     * With 0, the next page is requested only once the last loaded item is on screen.
     */
    private var visibleThreshold = 0
    private var currentPage = 0
    lateinit var offerAlgoliaProductsLayoutManager: GridLayoutManager
    /**
     * Flips on each category load so that categories are fetched once in the deal phase and once
     * again after the switch to non-deal products.
     */
    var categoryAlreadyShown = false
    var isDealProduct = true
    /**
     * First category list ever received. Every later category response is filtered and ordered
     * against it.
     */
    var categoryListBack = arrayListOf<Category>()
    var firstTimeCategoryMap = true
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The steps must run in this order: the view model must exist before initCode uses it, and
        // initCode assigns offerAlgoliaProductsLayoutManager, which the products observer and the
        // scroll listener read.
        root = inflater.inflate(R.layout.fragment_offer, container, false)
        viewModel = ViewModelProvider(this, factory).get(OfferViewModel::class.java)
        isArabic = CommonUtility.isLangArabic(context)
        initCode()
        eventListner()
        clickEvents()
        return root
    }

    private fun clickEvents() {
        // Drops the category filter and restarts paging in the deal phase. Because ALGOLIA_PAGE_NO
        // is 0 and isDealProduct is true, the response replaces the whole list.
        root.categoryClear.setOnClickListener {
            productcatQuery = ""
            previousTotalItemCount = 0
            isLoading = true
            currentPage = 0
            isDealProduct = true
            ALGOLIA_PAGE_NO = 0
            // Goes through algoliaDataSetup rather than calling the view model directly, so
            // SERVERTIME is read again from preferences.
            algoliaDataSetup()
        }
    }

    private fun eventListner() {
        root.toolbar.setOnClickListener {
            Log.e("toolbar", "toolbar")
        }
        // Shows the wishlist result as a snackbar. Whatever the success value, the Arabic or
        // English message field is chosen only by the current language, and nothing is shown when
        // that field is null.
        viewModel.getAddWishlistDataJson.observe(viewLifecycleOwner, Observer {
            val jsonObj = JSONObject(it.toString())
            try {
                if (CommonUtility.nullChecked(jsonObj, "success").equals("1")) {
                    if (CommonUtility.isLangArabic(context)) {
                        val message: String? = CommonUtility.nullChecked(jsonObj, "data_ar")
                        if (message != null) {
                            CommonUtility.showMessage(rv_offeralgoliaproducts, message, ApiConstant.SNACK_MSG, null)
                        }
                    } else {
                        val message: String? = CommonUtility.nullChecked(jsonObj, "data")
                        if (message != null) {
                            CommonUtility.showMessage(rv_offeralgoliaproducts, message, ApiConstant.SNACK_MSG, null)
                        }
                    }
                } else {
                    if (CommonUtility.isLangArabic(context)) {
                        val message: String? = CommonUtility.nullChecked(jsonObj, "data_ar")
                        if (message != null) {
                            CommonUtility.showMessage(rv_offeralgoliaproducts, message, ApiConstant.SNACK_MSG, null)
                        }
                    } else {
                        val message: String? = CommonUtility.nullChecked(jsonObj, "data")
                        if (message != null) {
                            CommonUtility.showMessage(rv_offeralgoliaproducts, message, ApiConstant.SNACK_MSG, null)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })

        // The progress wheel is hidden before parsing.
        viewModel.offerBannerLiveData.observe(viewLifecycleOwner, Observer {
            root.progresswheel.visibility = View.GONE
            val jsonObject = JSONObject(it.toString())
            // Only a success value of exactly "1" builds the banners. Any other response leaves
            // every banner view untouched.
            if (CommonUtility.nullChecked(jsonObject, "success")
                    .equals("1", ignoreCase = false)
            ) {
                val gson = Gson()
                // Assigns the lateinit offerBannerResponse before setupBanners runs; setupBanners
                // and the click listeners it installs all read this field.
                offerBannerResponse = gson.fromJson(
                    jsonObject.toString(),
                    OfferBannerResponsePojo::class.java
                )
                setupBanners()
            }
        })

        // Receives each page of product hits, whether it comes from the first load, a category
        // change, a clear or a scroll.
        viewModel.offerAlgoliaProductsLive.observe(viewLifecycleOwner, Observer {
            root.progresswheel.visibility = View.GONE
            root.rv_offeralgoliaproducts.layoutManager = offerAlgoliaProductsLayoutManager
            // Records the phase before the empty-response switch below can change it, so the
            // empty-state check judges the response that just arrived.
            val dealResponse = isDealProduct
            // Page 0 in deal mode, or any page 0 while the list holds no deal, replaces the list
            // and makes a new adapter. Every other response is appended to the current list.
            // After the switch to non-deal products, the new page 0 is therefore added after the
            // deal items.
            if (ALGOLIA_PAGE_NO == 0 && (isDealProduct || offerProductsList.none { p -> p.deal_discount > 0 })) {
                // The new list becomes the grid's backing list and gets a new adapter. Later pages
                // are appended to this same object.
                offerProductsList = it as ArrayList<ProductListAlgoliaResponseItem>;
                val productAdapter = OfferAlgoliaProductsAdapter(
                    requireActivity(),
                    offerProductsList,
                    this
                )
                root.rv_offeralgoliaproducts.adapter = productAdapter
            } else {
                offerProductsList.addAll(it)
                Log.e("algoliaproductsize", offerProductsList.size.toString())
                root.rv_offeralgoliaproducts.adapter?.notifyDataSetChanged()
            }
            // An empty deal page starts the non-deal phase at page 0. For example, if the deal
            // query returns nothing on page 0, the empty list is shown first, then page 0 of the
            // non-deal query is requested. When it arrives, the list holds no deal item, so it
            // replaces the list.
            if (it.size == 0 && isDealProduct) {
                firstTimeCategoryMap = true
                isDealProduct = false
                ALGOLIA_PAGE_NO = 0
                viewModel.getAlgoliaOfferProducts(
                    SERVERTIME, mparamDisjunctiveFacetMap, query, HITS_PER_PAGE,
                    ALGOLIA_PAGE_NO,
                    isDealDiscountAlgolia, productcatQuery, isDealProduct
                )
            }
            // Shows the no-product message only after a non-deal response leaves the list empty.
            // An empty deal response hides nothing, because the non-deal request follows it.
            if (offerProductsList.size == 0 && !dealResponse) {
                root.categorytitle_tv.visibility = View.GONE
                root.categoryClear.visibility = View.GONE
                root.rv_categories.visibility = View.GONE
                root.rv_offeralgoliaproducts.visibility = View.GONE
                root.noproduct_tv.visibility = View.VISIBLE

            }

            // The toolbar is shown only while there are no products and is hidden as soon as any
            // arrive.
            if (offerProductsList.size == 0) {
                root.categorytitle_tv.visibility = View.GONE
                root.categoryClear.visibility = View.GONE
                root.toolbar.visibility = View.VISIBLE
            } else {
                root.toolbar.visibility = View.GONE
            }
            if (offerProductsList.size == 0) {
                root.rv_offeralgoliaproducts.layoutManager = offerAlgoliaProductsLayoutManager
                // An empty list gets BlankAdapter in place of the product adapter.
                root.rv_offeralgoliaproducts.adapter = BlankAdapter()
            }
        })

        // The first category string in the deal phase loads categories and sets the flag. The
        // first string after the switch to non-deal loads them again and clears the flag. Later
        // strings in the same phase load nothing, and a category pick or a clear returns to the
        // deal phase, so loading starts over.
        viewModel.categoryStrLiveData.observe(viewLifecycleOwner, Observer {
            Log.e("algoliaCatString", it.toString())
            if (!categoryAlreadyShown && isDealProduct) {
                categoryAlreadyShown = true
                with(viewModel) { getOfferProductCategories(it) }
            }
            if (categoryAlreadyShown && !isDealProduct) {
                Log.e("algoliaCatString", it.toString())
                categoryAlreadyShown = false
                with(viewModel) { getOfferProductCategories(it) }
            }
        })
        // Rebuilds the category strip. A null response leaves the strip as it was.
        viewModel.offerCatResponseLive.observe(viewLifecycleOwner, Observer {

            if (it != null) {
                var categoryList = arrayListOf<Category>()
                val imgLink: String?
                var adapter: OfferCatAdapter? = null
                // The first response is stored as the reference list and shown in full.
                if (categoryListBack.size == 0) {
                    if (it != null) {
                        it.category?.let { it1 -> categoryListBack.addAll(it1) }
                        categoryList.addAll(categoryListBack)
                    }
                } else {
                    // Later responses keep only categories already in the reference list, in
                    // reference order. For example, reference [A, B, C] and a response [C, A, D]
                    // give [A, C].
                    categoryList.clear()
                    for (i in 0 until categoryListBack.size) {
                        for (j in 0 until it.category?.size!!) {
                            if (it.category.get(j).id == categoryListBack.get(i).id) {
                                categoryList.add(it.category.get(j))
                            }
                        }
                    }
                }
                // Finds the last listed category whose stored flag is true. For example, flags {A:
                // true, C: true} give C.
                var checkIdLastCat = -1
                firstTimeCategoryMap = false
                if (PreferenceUtility.offerCatMap.size > 0 && PreferenceUtility.offerCatMap != null)
                    for (i in 0 until categoryList.size) {
                        if (PreferenceUtility.offerCatMap.get(categoryList.get(i).id.toString())!!) {
                            checkIdLastCat = categoryList.get(i).id
                        }
                    }
                // Rewrites the flags in the map held on PreferenceUtility so that at most one
                // category in this list stays true: C stays true and A becomes false in the
                // example above.
                for (i in 0 until categoryList.size) {
                    Log.e("mapSize", PreferenceUtility.offerCatMap.size.toString())
                    if (categoryList.get(i).id == checkIdLastCat) {
                        PreferenceUtility.offerCatMap
                            .put(categoryList.get(i).id.toString(), true)
                    } else {
                        PreferenceUtility.offerCatMap
                            .put(categoryList.get(i).id.toString(), false)
                    }
                }
                // Without an image link no adapter is created, and the null adapter set below
                // empties the strip.
                if (it != null) {
                    imgLink = it.catImageLink
                    if (imgLink != null) {
                        adapter =
                            OfferCatAdapter(
                                requireActivity(),
                                categoryList,
                                imgLink,
                                this
                            )
                    }
                }
                root.rv_categories.layoutManager = LinearLayoutManager(
                    requireActivity(), LinearLayoutManager.HORIZONTAL, false
                )
                root.rv_categories.adapter = adapter
            }
        })


        // Paging listener. It compares the item count with the count seen last time to notice new
        // pages and requests the next page when the end is reached.
        root.rv_offeralgoliaproducts.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val scrollOffset = root.rv_offeralgoliaproducts.computeVerticalScrollOffset()
                val linearLayoutManager: GridLayoutManager = offerAlgoliaProductsLayoutManager
                val visibleItemCount = linearLayoutManager.childCount
                val totalItemCount = linearLayoutManager.itemCount
                val firstVisibleItemPosition: Int =
                    linearLayoutManager.findFirstVisibleItemPosition()

                // Does nothing until the grid shows at least one item.
                if (visibleItemCount > 0) {
                    // A shrunken list, such as one replaced by a smaller page, resets the
                    // baseline. If the list is empty, loading is treated as in progress.
                    if (totalItemCount < previousTotalItemCount) {
                        currentPage = startingPageIndex
                        previousTotalItemCount = totalItemCount
                        if (totalItemCount == 0) {
                            isLoading = true
                        }
                    }
                    // Growth means the awaited page has arrived. For example, when the count goes
                    // from 0 to 20, isLoading is cleared, the baseline becomes 20 and the page
                    // becomes 1.
                    if (isLoading && totalItemCount > previousTotalItemCount) {
                        isLoading = false
                        previousTotalItemCount = totalItemCount
                        ALGOLIA_PAGE_NO++;
                        Log.e("algoliapageno", ALGOLIA_PAGE_NO.toString())
                    }
                    // With threshold 0, a request is sent once the number of items before the
                    // visible ones is no greater than the first visible position, that is, when
                    // the end is on screen. isLoading then blocks repeats until the count grows
                    // again, so an empty page stops further paging.
                    if (!isLoading && totalItemCount - visibleItemCount <= firstVisibleItemPosition + visibleThreshold) {
                        root.progresswheel.visibility = View.VISIBLE
                        isLoading = true
                        viewModel.getAlgoliaOfferProducts(
                            SERVERTIME, mparamDisjunctiveFacetMap, query, HITS_PER_PAGE,
                            ALGOLIA_PAGE_NO,
                            isDealDiscountAlgolia, productcatQuery, isDealProduct
                        )

                    }
                }
            }
        })


    }

    /**
     * Starts the product query with the current paging state and filter. Any exception, such as a
     * non-numeric timestamp, is swallowed and no request is sent.
     */
    private fun algoliaDataSetup() {
        try {
            SERVERTIME =
                PreferenceUtility.getInstance(requireActivity()).getString("SERVER_TIMESTAMP", "0")
                    ?.toInt()!!
            isDealDiscountAlgolia = true
            viewModel.getAlgoliaOfferProducts(
                SERVERTIME, mparamDisjunctiveFacetMap, query,
                HITS_PER_PAGE, ALGOLIA_PAGE_NO,
                isDealDiscountAlgolia, productcatQuery, isDealProduct
            )

        } catch (e: Exception) {
            val error: String = e.toString()
        }
    }

    /**
     * Fills each banner section whose list in the response is non-null. Every image URL is the
     * response's image path followed by the banner's file name.
     */
    private fun setupBanners() {
        val banner_img_path = offerBannerResponse.productimagelink
        if (offerBannerResponse.data.topMainBanner != null) {
            val bannerlist = ArrayList<String?>()
            val tmb = offerBannerResponse.data.topMainBanner!!
            for (i in tmb.indices) {
                bannerlist.add(banner_img_path.toString() + tmb[i].banner)
            }
            // A single top banner goes into a plain ImageView. Any other count, including zero,
            // uses the auto-playing carousel with one page per URL.
            if (bannerlist.size == 1) {
                root.tmbsingle_iv.visibility = View.VISIBLE
                root.carouselView.visibility = View.GONE
                Glide.with(requireActivity()).load(bannerlist[0])
                    .placeholder(R.drawable.image_placeholder_long).into(root.tmbsingle_iv)
            } else {
                root.tmbsingle_iv.visibility = View.GONE
                root.carouselView.visibility = View.VISIBLE
                try {
                    with(root.carouselView) {
                        size = bannerlist.size
                        resource = R.layout.topmainbanner_row
                        autoPlay = true
                        carouselOffset = OffsetType.START
                        setCarouselViewListener(object : CarouselViewListener {
                            override fun onBindView(view: View?, position: Int) {
                                // Loads the banner image into each carousel page
                                val imageView: ImageView = view!!.findViewById(R.id.tmb_iv)
                                try {
                                    Glide.with(context).load(bannerlist[position])
                                        .placeholder(R.drawable.image_placeholder_long)
                                        .into(imageView)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // Each carousel page redirects for the banner at its own position
                                // after reporting the click.
                                imageView.setOnClickListener {
                                    val data = offerBannerResponse.data.topMainBanner!!.get(
                                        position
                                    )

                                    CommonUtility.updateBannerClick(
                                        data.bannerId,
                                        4,
                                        "1"
                                    )
                                    PageRedirection.redirectionSection(
                                        activity!!,
                                        data.redirectionType?.toInt(),
                                        data.catName,
                                        data.catNameAr,
                                        data.catId,
                                        data.productId,
                                        "",
                                        data.link,
                                        data.group_name,
                                        data.group_name_ar,
                                        data.sellerid,
                                        data.sellername,
                                        data.sellername_ar
                                    )
                                }
                            }
                        })
                        show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Installed in both cases, and always acts on the first top banner.
            root.tmbsingle_iv.setOnClickListener {
                val data = offerBannerResponse.data.topMainBanner!!.get(0)
                CommonUtility.updateBannerClick(
                    data.bannerId,
                    4,
                    "1"
                )
                PageRedirection.redirectionSection(
                    activity!!,
                    data.redirectionType?.toInt(),
                    data.catName,
                    data.catNameAr,
                    data.catId,
                    data.productId,
                    "",
                    data.link,
                    data.group_name,
                    data.group_name_ar,
                    data.sellerid,
                    data.sellername,
                    data.sellername_ar
                )
            }
        }

        // Only the first rectangle banner is used, shown at a fixed height of 350 pixels.
        if (offerBannerResponse.data.rectangleBanner != null) {
            root.rect_banner.visibility = View.VISIBLE
            root.rect_banner.layoutParams.height = 350
            val imgUrl: String =
                banner_img_path + offerBannerResponse.data.rectangleBanner!![0].banner
            Glide.with(requireActivity()).load(imgUrl)
                .placeholder(R.drawable.image_placeholder_long).into(root.rect_banner)
            Log.e("imgUrl", imgUrl)
            val its = offerBannerResponse.data.rectangleBanner!!.get(0)
            root.rect_banner.setOnClickListener {
                CommonUtility.updateBannerClick(
                    its.bannerId,
                    4,
                    "2"
                )
                PageRedirection.redirectionSection(
                    activity!!,
                    its.redirectionType?.toInt(),
                    its.catName,
                    its.catNameAr,
                    its.catId,
                    its.productId,
                    "",
                    its.link,
                    its.group_name,
                    its.group_name_ar,
                    its.sellerid,
                    its.sellername,
                    its.sellername_ar
                )
            }
        }
        // Square banners go into a two-column grid. The adapter receives the image path and this
        // fragment.
        if (offerBannerResponse.data.squareBanner != null) {
            root.rvSquareBanner.visibility = View.VISIBLE
            root.rvSquareBanner.layoutManager = GridLayoutManager(requireActivity(), 2)
            root.rvSquareBanner.adapter = SquareBannerAdapter(
                this,
                offerBannerResponse.data.squareBanner!!,
                banner_img_path
            )
        }
        // Only the first line banner is used. It is stretched to fill a fixed height of 200 pixels
        // and keeps the placeholder if loading fails.
        if (offerBannerResponse.data.lineBanner != null) {
            val imgUrl: String = banner_img_path + offerBannerResponse.data.lineBanner!![0].banner
            root.linebanner_iv.visibility = View.VISIBLE
            root.linebanner_iv.scaleType = ImageView.ScaleType.FIT_XY
            root.linebanner_iv.layoutParams.height = 200
            Glide.with(requireActivity()).load(imgUrl)
                .placeholder(R.drawable.image_placeholder_long)
                .error(R.drawable.image_placeholder_long).into(root.linebanner_iv)
            val its = offerBannerResponse.data.lineBanner!!.get(0)

            root.linebanner_iv.setOnClickListener {
                CommonUtility.updateBannerClick(
                    its.bannerId,
                    4,
                    "3"
                )
                PageRedirection.redirectionSection(
                    activity!!,
                    its.redirectionType?.toInt(),
                    its.catName,
                    its.catNameAr,
                    its.catId,
                    its.productId,
                    "",
                    its.link,
                    its.group_name,
                    its.group_name_ar,
                    its.sellerid,
                    its.sellername,
                    its.sellername_ar
                )
            }
        }
        // Multiple banners go into a three-column grid built the same way as the square banners.
        if (offerBannerResponse.data.multipleBanner != null) {
            root.rvMultipleBanner.visibility = View.VISIBLE
            root.rvMultipleBanner.layoutManager = GridLayoutManager(requireActivity(), 3)
            root.rvMultipleBanner.adapter = OfferMultipleBannerAdapter(
                this,
                offerBannerResponse.data.multipleBanner!!, banner_img_path
            )
        }
    }

    fun initCode() {
        // userId is set only when the login flag equals "true" exactly.
        if (PreferenceUtility.getInstance(context!!)
                .getString("IS_LOGGED_IN", "")
                .equals("true", ignoreCase = false)
        ) {
            userId = PreferenceUtility.getInstance(context!!)
                .getString("USER_ID", "").toString()
        }
        // Registers this fragment with the view model before any request is made.
        viewModel.offerListner = this
        // The product request goes out even without a connection; only the banner request below
        // checks connectivity first.
        algoliaDataSetup();
        root.progresswheel.visibility = View.VISIBLE
        // Created here because the products observer and the scroll listener both read this field.
        offerAlgoliaProductsLayoutManager = GridLayoutManager(requireActivity(), 2)
        if (CommonUtility.isConnectingToInternet(activity)) {
            viewModel.getOfferBannerList()
        } else {
            activity?.let { toast(it, getString(R.string.internet_connection)) }
        }
    }

    /**
     * Hides the progress wheel so a failed request does not leave it spinning.
     */
    override fun onFailure() {
        root.progresswheel.visibility = View.GONE
    }

    /**
     * Switches the product grid to one category and restarts paging in the deal phase.
     */
    override fun offerCatOnClick(
        isSameCategoryClick: Boolean,
        name: String,
        categoryID: String
    ) {
        category_id = categoryID
        // Removes the old adapter, so the previous products disappear until the new page 0
        // arrives.
        root.rv_offeralgoliaproducts.adapter = null
        if (CommonUtility.isLangArabic(requireActivity())) {
            try {
                // Filters on the top category level, using the Arabic field when the app language
                // is Arabic. The name goes inside single quotes.
                productcatQuery =
                    "hierarchicalCategories_ar.lvl0:'$name'"
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            try {
                productcatQuery =
                    "hierarchicalCategories.lvl0:'$name'"
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        visibleThreshold =
            0 //When calling again, default the currently visible item count to 0 (for first request)
        previousTotalItemCount =
            0 //When calling again, default the total item count to 0 (for first request)
        isLoading = true //When calling again, default the next page load to true
        currentPage =
            0 //When calling again, default the first currently visible page index (0 if first request)
        // With the deal phase and page 0, the products observer treats the response as a fresh
        // list.
        isDealProduct = true
        ALGOLIA_PAGE_NO = 0
        viewModel.getAlgoliaOfferProducts(
            SERVERTIME, mparamDisjunctiveFacetMap, query, HITS_PER_PAGE,
            ALGOLIA_PAGE_NO,
            isDealDiscountAlgolia, productcatQuery, isDealProduct
        )
    }

    override fun offerBannerClick(
        redirection_type: Int?,
        catNameEng: String?,
        catNameAr: String?,
        catId: Int?,
        product_id: Int?,
        productType: String?,
        webUrlLink: String?,
        groupName: String?,
        groupNameAr: String?,
        seller_id: Int?,
        sellerName: String?,
        sellerNameAr: String?
    ) {
        // Forwards every argument unchanged. Unlike the banner taps handled in setupBanners, which
        // always pass an empty string, this keeps the caller's productType.
        PageRedirection.redirectionSection(
            activity!!,
            redirection_type,
            catNameEng,
            catNameAr,
            catId,
            product_id,
            productType,
            webUrlLink,
            groupName,
            groupNameAr,
            seller_id,
            sellerName,
            sellerNameAr
        )
    }

    override fun onfavImgClick(productId: String) {
        if (CommonUtility.isConnectingToInternet(context)) {
            try {
                // The result arrives through the getAddWishlistDataJson observer registered in
                // eventListner.
                viewModel.addtoWishlist(userId, productId.toInt())
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        } else {
            toast(context!!, context!!.getString(R.string.internet_connection))
        }
    }

}
