/*
 * Maps a JSON response with success, data and productimagelink keys onto fields through
 * SerializedName, reading success as a string and data as a nested OfferBannerData.
 */
package com.norratec.response.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferBannerResponsePojo {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("data")
    @Expose
    private OfferBannerData data;
    /**
     * Expose only has an effect when Gson is built with excludeFieldsWithoutExposeAnnotation;
     * every field here carries it.
     */
    @SerializedName("productimagelink")
    @Expose
    private String productimagelink;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public OfferBannerData getData() {
        return data;
    }

    public void setData(OfferBannerData data) {
        this.data = data;
    }

    public String getProductimagelink() {
        return productimagelink;
    }

    public void setProductimagelink(String productimagelink) {
        this.productimagelink = productimagelink;
    }
}
