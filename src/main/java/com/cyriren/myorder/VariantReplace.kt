/*
 * Holds one product variant's attribute data as nullable strings plus two selection flags, filled
 * from a JSON object by the companion factory. getVariantFromJson creates a fresh instance, copies
 * each key through CommonUtility helpers, sets both flags to false and returns the instance even
 * when parsing stops early.
 */
package com.cyriren.myorder

import com.utils.CommonUtility
import org.json.JSONException
import org.json.JSONObject

class VariantReplace {

    var defaultfieldvalue: String? = null
    var field_name: String? = null
    var productid: String? = null
    var value_type: String? = null
    var is_option_required: String? = null
    var defaultValueEng: String? = null
    var variant_image: String? = null
    var attribute_name_eng: String? = null
    var attribute_name_ar: String? = null
    var attribute_value_name_eng: String? = null
    var attribute_value_name_ar: String? = null
    var attribute_type: String? = null
    var attribute_value_colour_code: String? = null
    var attribute_priority: String? = null
    var val_id: String? = null
    var attr_img: String? = null
    /**
     * These flags are not read from JSON, and the factory always leaves them false, so any checked
     * state must be set after parsing.
     */
    var isIs_size_check: Boolean = false
    var isIs_check: Boolean = false

    companion object {

        /**
         * The input must be non-null: the !! on the first read throws NullPointerException, and
         * the JSONException handler does not catch it. Each call returns a new instance.
         */
        fun getVariantFromJson(`object`: JSONObject?): VariantReplace {
            val variantsModel = VariantReplace()
            try {

                variantsModel.defaultfieldvalue = CommonUtility.nullChecked(`object`!!,
                    "defaultfieldvalue")
                variantsModel.field_name = CommonUtility.nullChecked(`object`,
                    "field_name")
                variantsModel.productid = CommonUtility.nullChecked(`object`,
                    "productid")
                variantsModel.value_type = CommonUtility.nullChecked(`object`,
                    "value_type")
                // is_option_required and attribute_type are read with the DefaultZero helper,
                // while every other key uses nullChecked.
                variantsModel.is_option_required = CommonUtility.nullCheckedDefaultZero(`object`,
                    "is_option_required")
                // Here the property name differs from the JSON key: defaultValueEng comes from
                // defaultfieldvalue_eng, and variant_image below comes from image.
                variantsModel.defaultValueEng = CommonUtility.nullChecked(`object`,
                    "defaultfieldvalue_eng")
                variantsModel.variant_image = CommonUtility.nullChecked(`object`,
                    "image")
                variantsModel.attribute_name_eng = CommonUtility.nullChecked(`object`,
                    "attribute_name_eng")
                variantsModel.attribute_name_ar = CommonUtility.nullChecked(`object`,
                    "attribute_name_ar")
                variantsModel.attribute_value_name_eng = CommonUtility.nullChecked(`object`,
                    "attribute_value_name_eng")
                variantsModel.attribute_value_name_ar = CommonUtility.nullChecked(`object`,
                    "attribute_value_name_ar")
                variantsModel.attribute_type = CommonUtility.nullCheckedDefaultZero(`object`,
                    "attribute_type")
                variantsModel.attribute_value_colour_code = CommonUtility.nullChecked(`object`,
                    "attribute_value_colour_code")
                variantsModel.attribute_priority = CommonUtility.nullChecked(`object`,
                    "attribute_priority")
                variantsModel.val_id = CommonUtility.nullChecked(`object`,
                    "val_id")
                variantsModel.attr_img = CommonUtility.nullChecked(`object`,
                    "attr_img")
                variantsModel.isIs_check = false
                variantsModel.isIs_size_check = false

            } catch (e: JSONException) {
                // A JSONException is only logged. Fields assigned before the failing key keep
                // their values, later fields stay null, and the model is still returned.
                e.printStackTrace()
            }

            return variantsModel
        }
    }

}
