/*
 * One top-offer card: image as an Int, name, prices and discount percent.
 */
package com.cyriren.dataModels

data class TopOfferDataModel(var img:Int,var dealName:String,var dealPrice:String,var dealOriginalPrice:String,
                             var dealOffPercent:Int)
