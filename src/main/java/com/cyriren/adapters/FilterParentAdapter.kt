/*
 * Builds the expandable rows of a filter screen: each key in filterKeyList becomes a row whose
 * header toggles a nested list of that key's values from valueList. Position 1 is different and
 * becomes a price-range row with a range seek bar and min/max text fields. The first bind of
 * position 1 inserts that position's entry again right after it in both lists, so the two lists
 * must stay index-aligned and mutable. The price row's seek bar, text watchers and editor actions
 * share local min/max variables and publish a price FilterModel onto a hosting FilterActivity. The
 * other rows seed the activity's emptyFilterList from its mapEnglish and hand off to
 * FilterChildAdapter.
 */
package com.cyriren.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.cyriren.R
import com.cyriren.filter.FilterActivity
import com.utils.CommonUtility
import com.utils.PreferenceUtility
import com.norratec.response.filter.FilterModel
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * isFirstTime guards the one-time insertion for the price row; minPriceRange and maxPriceRange are
 * the price row's starting bounds and are read each time position 1 is bound.
 */
class FilterParentAdapter(
    val context: Context,
    var isFirstTime: Boolean,
    val filterKeyList: ArrayList<String>?,
    val valueList: ArrayList<List<String>>?,
    var minPriceRange: Double,
    var maxPriceRange: Double
) : RecyclerView.Adapter<FilterParentAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_parent_filter, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // The count grows by one after the price row's first bind inserts its duplicate entry.
        return filterKeyList!!.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        if (position == 1) {
            // Row 1 becomes the price range row; its own entry is duplicated once so it is still listed after it
            if (isFirstTime) {
                // With keys [A, B, C] the list becomes [A, B, B, C]: position 1 shows the price
                // label and position 2 shows B, and valueList gets the same insert so values stay
                // at matching indices.
                filterKeyList?.add(position+1, filterKeyList?.get(position)!!)
                valueList?.add(position+1, valueList?.get(position)!!)
                // Clearing the flag stops later rebinds of position 1 from inserting again, which
                // would keep growing both lists.
                isFirstTime = false
                // The list is told of the new row once this layout pass is over.
                holder.itemView.post { notifyDataSetChanged() }
            }

            holder.tvFilterParent.text = context.getString(R.string.price_range)
            val priceRangeObj =
                    PreferenceUtility.getInstance(context).getString(
                            "SHARED_PREF_CURRENCY_IQD","")!!.toDouble()

            val isArLang = CommonUtility.isLangArabic(context)
            // Local string copies that shadow the constructor properties; the text watchers
            // overwrite them and the editor actions read them.
            var minPriceRange = this.minPriceRange.toString()
            var maxPriceRance = this.maxPriceRange.toString()

            // Float bounds shared by every listener below, so a change made in one listener is
            // seen by the others.
            var minValue = this.minPriceRange.toFloat()
            var maxValue = this.maxPriceRange.toFloat()

            // For Arabic the bounds go through changeCurrencytoIQD and have commas stripped before
            // parsing, so a value printed as "1,500" parses as 1500.0.
            if(isArLang){
                minValue = CommonUtility.changeCurrencytoIQD(context, this.minPriceRange).toString().replace(",","").toFloat()

                maxValue = CommonUtility.changeCurrencytoIQD(context, this.maxPriceRange).toString().replace(",","").toFloat()
            }

            // When min is below max the bar spans min..max, and a gap under 55 gets 50 added to
            // max: min 10 and max 40 give a range of 10..90.
            if(minValue.compareTo(maxValue) < 0) {
                if((maxValue - minValue) < 55){
                    maxValue += 50
                }
                holder.price_seekbar?.setRange(minValue, maxValue)
                holder.price_seekbar?.setProgress(minValue, maxValue)
                // The thumb indicators show whole numbers only.
                holder.price_seekbar?.setIndicatorTextDecimalFormat("0")
            }else {
                // In this branch max minus min is zero or negative, so 50 is always added: min 100
                // and max 100 give a range of 0..150.
                if((maxValue - minValue) < 55){
                    maxValue += 50
                }
                holder.price_seekbar?.setRange(0F, maxValue)
                holder.price_seekbar?.setProgress(0F, maxValue)
                holder.price_seekbar?.setIndicatorTextDecimalFormat("0")
            }

            holder.price_seekbar?.setOnRangeChangedListener(object :OnRangeChangedListener{
                override fun onRangeChanged(
                    rangeSeekBar: RangeSeekBar,
                    leftValue: Float,
                    rightValue: Float,
                    isFromUser: Boolean
                ) {
                    // Values are formatted to at most two decimals and rounded up, so 12.341
                    // becomes "12.35" and 12.0 becomes "12".
                    val df = DecimalFormat("#.##")
                    df.roundingMode = RoundingMode.CEILING

                    // setText fires the text watchers below, which set a model from the raw text.
                    // The filterModel assignment after it runs last, so the rounded values win.
                    holder.etFilterMin.setText(leftValue.toString())
                    holder.etFilterMax.setText(rightValue.toString())

                    // The filter is published only when the host is a FilterActivity, as "(price:L
                    // TO R)", with the same string passed as both FilterModel arguments.
                    if(context is FilterActivity){
                        context.filterModel = (
                            FilterModel("(price:" + df.format(leftValue).toString() + " TO " + df.format(rightValue).toString() + ")", "(price:" + df.format(leftValue).toString() + " TO " + df.format(rightValue).toString() + ")"))
                    }
                }

                override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

                }

                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

                }
            })

            // The field text is read through the local minPriceRange, which the min watcher keeps
            // updated. Only the Next action moves the left thumb; an empty field leaves it where it is.
            holder.etFilterMin.setOnEditorActionListener { v, actionId, event ->
                if(actionId != EditorInfo.IME_ACTION_NEXT) return@setOnEditorActionListener false
                if(minPriceRange != "") minValue = minPriceRange.toFloat()
                holder.price_seekbar?.setProgress(minValue, maxValue)
                true
            }

            // Only the Done action applies the typed max; an empty field keeps the current max. Like
            // the initial range, it is pushed 50 above min when the two are closer than 50.
            holder.etFilterMax.setOnEditorActionListener { v, actionId, event ->
                if(actionId != EditorInfo.IME_ACTION_DONE) return@setOnEditorActionListener false
                if(maxPriceRance != "") maxValue = maxPriceRance.toFloat()
                // Unlike the initial range, this check uses 50 rather than 55: min 100 with a
                // typed max of 120 becomes 170.
                if((maxValue - minValue) < 50){
                    maxValue += 50
                }
                holder.price_seekbar?.setProgress(minValue, maxValue)
                true
            }


            holder.etFilterMin.addTextChangedListener(object :TextWatcher{
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // The price_symbol text is removed before use, and this model pairs the raw
                    // min text with the current max text rather than the seek bar floats.
                    minPriceRange = holder.etFilterMin.text.toString().replace(context.getString(R.string.price_symbol),"")
                    if(context is FilterActivity){
                        context.filterModel = (
                            FilterModel("(price:" + minPriceRange + " TO " + maxPriceRance + ")",
                                "(price:" + minPriceRange + " TO " + maxPriceRance + ")"))
                    }
                }

                // afterTextChanged runs after onTextChanged, so minValue changes only for
                // non-empty text; clearing the field instead removes the activity's filter.
                override fun afterTextChanged(s: Editable) {
                    if(minPriceRange != ""){
                        minValue = minPriceRange.toFloat()
                    }  else {
                        if(context is FilterActivity){
                            context.filterModel = null
                        }
                    }
                }
            })
            holder.etFilterMax.addTextChangedListener(object :TextWatcher{
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Unlike the min watcher, this model uses the float minValue, so a min of 10
                    // is written as "10.0".
                    maxPriceRance = holder.etFilterMax.text.toString().replace(context.getString(R.string.price_symbol),"")
                    if(context is FilterActivity){
                        context.filterModel = (
                            FilterModel("(price:" + minValue + " TO " + maxPriceRance + ")",
                                "(price:" + minValue + " TO " + maxPriceRance + ")"))
                    }
                }

                override fun afterTextChanged(s: Editable) {
                    // A cleared max field falls back to the float bounds, for example "(price:10.0
                    // TO 90.0)", instead of leaving the upper bound empty.
                    if(maxPriceRance == ""){
                        if(context is FilterActivity){
                            context.filterModel = (
                                FilterModel("(price:" + minValue + " TO " + maxValue + ")",
                                    "(price:" + minValue + " TO " + maxValue + ")"))
                        }
                    }
                }
            })
        } else {
            // Every other row is titled with its own key.
            holder.tvFilterParent.text = filterKeyList?.get(position)
        }


        // The click handler captures the position from this bind, so position 1 still means the
        // price row when it is clicked.
        holder.rlParent.setOnClickListener {
            if(position == 1){
                // The price row toggles its price panel rather than a nested list, flipping the
                // arrow to match.
                if (holder.rlFilterPrice.visibility == View.VISIBLE) {
                    holder.rlFilterPrice.visibility = View.GONE
                    holder.ivArrowFilter.setImageResource(R.drawable.arrow_down)
                } else {
                    holder.rlFilterPrice.visibility = View.VISIBLE
                    holder.ivArrowFilter.setImageResource(R.drawable.arrow_up)
                }
            }else{
                // The empty-filter list takes this key's selections before a new child adapter is
                // attached, so its rows show them checked.
                if(context is FilterActivity){
                     // A missing key yields an empty list, so the child rows start with nothing
                     // selected.
                     context.emptyFilterList = ArrayList(context.mapEnglish[filterKeyList!![position]] ?: listOf())
                }

                // A fresh layout manager and child adapter are attached on every click, whether
                // the list is opening or closing, so reopening rebuilds the child rows from the
                // current emptyFilterList.
                holder.rvFilter.layoutManager = LinearLayoutManager(context)
                holder.rvFilter.setHasFixedSize(true)

                val filterChildAdapter = FilterChildAdapter(context, valueList?.get(position)!!, filterKeyList?.get(position), holder.tvFilterParentcount)

                holder.rvFilter.adapter = filterChildAdapter
                // The arrow points up while the child list is shown and down while it is hidden.
                if (holder.rvFilter.visibility == View.VISIBLE) {
                    holder.rvFilter.visibility = View.GONE
                    holder.ivArrowFilter.setImageResource(R.drawable.arrow_down)
                } else {
                    holder.rvFilter.visibility = View.VISIBLE
                    holder.ivArrowFilter.setImageResource(R.drawable.arrow_up)
                }
            }
        }
    }

    /**
     * Every view of row_parent_filter is looked up once per holder; each cast throws if its id is
     * missing or the view has a different type.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvFilterParent: TextView = itemView.findViewById<View>(R.id.tvFilterParent) as TextView
        val tvFilterParentcount : TextView = itemView.findViewById<View>(R.id.tvFilterParentcount) as TextView
        val etFilterMin: EditText = itemView.findViewById<View>(R.id.etFilterMin) as EditText
        val etFilterMax: EditText = itemView.findViewById<View>(R.id.etFilterMax) as EditText
        val ivArrowFilter : ImageView = itemView.findViewById<View>(R.id.ivArrowFilter) as ImageView
        val rvFilter: RecyclerView = itemView.findViewById<View>(R.id.rvChildFilter) as RecyclerView
        val rlParent: RelativeLayout = itemView.findViewById<View>(R.id.rlParentFilter) as RelativeLayout
        val rlFilterPrice: RelativeLayout = itemView.findViewById<View>(R.id.rlFilterPrice) as RelativeLayout
        val price_seekbar: RangeSeekBar = itemView.findViewById<View>(R.id.sb_range_3) as RangeSeekBar
    }
}
