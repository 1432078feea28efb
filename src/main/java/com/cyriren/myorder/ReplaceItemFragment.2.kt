package com.cyriren.myorder

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.cyriren.R
import com.utils.CommonUtility
import com.norratec.response.myorders.Product
import com.norratec.response.myorders.ReturnReplaceDataModel
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.KodeinAware

class ReplaceItemFragment : Fragment(), KodeinAware, ReplaceListner {

    /**
     * Keys are matched exactly, so lookups need lowercase English names or the Arabic spellings
     * below.
     */
    private lateinit var colorCodeMap: MutableMap<String, Int>
    private var isArabic: Boolean = false
    private var variantArray: JSONArray? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // English and Arabic colour names mapped to colour resources
        colorCodeMap=HashMap<String, Int>()
        colorCodeMap["blue"]= R.color.Blue
        colorCodeMap["red"]= R.color.Red
        colorCodeMap["green"]= R.color.Green
        colorCodeMap["yellow"]= R.color.Yellow
        colorCodeMap["black"]= R.color.Black
        colorCodeMap["pink"]= R.color.Pink
        colorCodeMap["dark pink"]= R.color.DeepPink
        colorCodeMap["white"] = R.color.White
        colorCodeMap["dark blue"] = R.color.DarkBlue
        colorCodeMap["orange"] = R.color.Orange
        colorCodeMap["brown"] = R.color.Brown
        // Both brown shades share one colour resource; "grey" likewise uses DarkGray.
        colorCodeMap["dark brown"] = R.color.Brown
        colorCodeMap["burgundy"] = R.color.Burgundy
        colorCodeMap["gold"] = R.color.Gold
        colorCodeMap["grey"] = R.color.DarkGray
        colorCodeMap["purple"] = R.color.Purple
        colorCodeMap["silver"] = R.color.Silver
        colorCodeMap["tan"] = R.color.Tan
        colorCodeMap["teal"] = R.color.Teal
        colorCodeMap["turquoise"] = R.color.Turquoise
        colorCodeMap["light green"] = R.color.LightGreen
        colorCodeMap["beige"] = R.color.Beige
        colorCodeMap["light blue"] = R.color.LightBlue

        colorCodeMap["ازرق"]= R.color.Blue
        colorCodeMap["احمر"]= R.color.Red
        colorCodeMap["اخضر"]= R.color.Green
        colorCodeMap["اصفر"]= R.color.Yellow
        colorCodeMap["اسود"]= R.color.Black
        colorCodeMap["وردي"]= R.color.Pink
        colorCodeMap["وردي غامق"]= R.color.DeepPink
        colorCodeMap["ابيض"] = R.color.White
        colorCodeMap["ازرق غامق"] = R.color.DarkBlue
        colorCodeMap["برتقالي"] = R.color.Orange
        colorCodeMap["بني"] = R.color.Brown
        colorCodeMap["بني غامق"] = R.color.Brown
        colorCodeMap["برغندي"] = R.color.Burgundy
        colorCodeMap["ذهبي"] = R.color.Gold
        colorCodeMap["رصاصي"] = R.color.DarkGray
        colorCodeMap["بنفسجي"] = R.color.Purple
        colorCodeMap["فضي"] = R.color.Silver
        colorCodeMap["اسمر"] = R.color.Tan
        colorCodeMap["أزرق مخضر"] = R.color.Teal
        colorCodeMap["تركواز"] = R.color.Turquoise
        colorCodeMap["اخضر فاتح"] = R.color.LightGreen
        colorCodeMap["بيجي"] = R.color.Beige
        colorCodeMap["ازرق فاتح"] = R.color.LightBlue


        // Variants are keyed by the product's opid as a string. The companion fields must be set
        // before the view is created, or the !! calls throw.
        if (variants!!.containsKey(productArrayList!!.get(position).opid.toString())) {
            val variantObject: JSONObject? = variants!!.get(productArrayList!!.get(position).opid.toString())
            // If the lookup below throws, this empty array stays in place and no variants are
            // loaded.
            variantArray = JSONArray()

            try {
                // A missing entry or flag counts as 0. Only then does Arabic read "variant_ar";
                // any other flag value always reads "variant".
                if ((imageMaps?.get(position)?.updated_new_flow ?: 0) == 0) {
                    if (isArabic) {
                        variantArray = CommonUtility.nullCheckedArray(variantObject, "variant_ar")
                    } else {
                        variantArray = CommonUtility.nullCheckedArray(variantObject, "variant")
                    }
                } else {
                    variantArray = CommonUtility.nullCheckedArray(variantObject, "variant")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            if (variantArray!!.length() > 0) {
                // Only a flag of exactly 1 uses the updated loader. Any other value, such as 2,
                // reads "variant" above but still goes to loadVariantsNew.
                if (imageMaps?.get(position)?.updated_new_flow == 1) {
                    loadVariantsNewUpdated(variantArray!!)
                } else {
                    loadVariantsNew(variantArray!!)
                }
            }
        }
    }

    /**
     * These fields are shared by every instance of this fragment.
     */
    companion object{
        private var position: Int = 0
        private var productArrayList: ArrayList<Product>? = null
        private var variants: HashMap<String, JSONObject>? = null
        private var imageMaps: ArrayList<ReturnReplaceDataModel>? = null
    }
}
