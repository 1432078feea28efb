/*
 * One trending item: image as an Int, name, prices and discount percent.
 */
package com.cyriren.dataModels

data class TrendingNowDataModel(var img:Int,var trendingName:String,var trendingPrice:String,
                                var trendingOriginalPrice:String,var trendingOffPercent:Int)
