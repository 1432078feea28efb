/*
 * Wraps the injected ApiInterface in suspend functions for profile, review, help-centre, points,
 * referral and suggestion requests. Each method builds a lambda that calls one ApiInterface method
 * with its own arguments in the same order. It hands that lambda to apiRequest, inherited from
 * SafeApiRequest, and returns what apiRequest returns. The class keeps no state besides api, so
 * calls need no set order and nullable arguments reach the API as given. Whatever apiRequest does
 * with a failed response is what each caller sees.
 */
package com.cyriren.myProfile

import com.google.gson.JsonObject
import com.norratec.ApiInterface
import com.norratec.network.SafeApiRequest
import com.norratec.response.help.HelpCategoryResponse
import com.norratec.response.help.HelpCentreTopicResponse
import com.norratec.response.help.details.HelpCentreDetailsResponse
import com.norratec.response.point.MyPointResponse
import com.norratec.response.point.ref_user.ReferredUserResponse
import com.norratec.response.profile.ProfileResponse
import com.norratec.response.review.ReviewResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ProfileRepository(private val api: ApiInterface) : SafeApiRequest() {

    suspend fun userAccountInfo(user_id: String?): ProfileResponse {
        return apiRequest { api.userAccountInfo(user_id) }
    }

    suspend fun resetPassword(user_id: String?, old_pass: String?, password: String?): JsonObject {
        return apiRequest { api.resetPassword(user_id, old_pass, password) }
    }

    /**
     * pageid is forwarded as is and no paging is tracked here, so the caller must know which page
     * comes next.
     */
    suspend fun allReviewList(userId: String?, pageid: Int): ReviewResponse {
        return apiRequest { api.allReviewList(userId, pageid) }
    }

    suspend fun helpCategoryList(deviceId: String?): HelpCategoryResponse {
        return apiRequest { api.helpCategoryList(deviceId) }
    }

    suspend fun helpTopicList(deviceId: String?, category_id: Int): HelpCentreTopicResponse {
        return apiRequest { api.helpTopicList(deviceId, category_id) }
    }

    suspend fun helpcentreDetails(deviceId: String?, category_id: Int): HelpCentreDetailsResponse {
        return apiRequest { api.helpcentreDetails(deviceId, category_id) }
    }

    suspend fun termsNcondition(deviceId: String?): HelpCentreDetailsResponse {
        return apiRequest { api.termsNcondition(deviceId) }
    }

    /**
     * start and limit go straight to the server unchecked, so a zero or negative value gets
     * whatever the API makes of it.
     */
    suspend fun myPoints(user_id: String?, start: Int, limit: Int): MyPointResponse {
        return apiRequest { api.myPoints(user_id, start, limit) }
    }

    suspend fun refUser(user_id: String?, start: Int, limit: Int): ReferredUserResponse {
        return apiRequest { api.refUser(user_id, start, limit) }
    }

    suspend fun deleteProfileImg(user_id: String?): JsonObject {
        return apiRequest { api.deleteProfileImg(user_id) }
    }

    /**
     * The user id comes in as a RequestBody rather than a String so it can travel in the same
     * multipart request as the image part.
     */
    suspend fun uploadProfileImg(
        userid: RequestBody?,
        imgbody: MultipartBody.Part?
    ): JsonObject {
        return apiRequest { api.uploadProfileImg(userid, imgbody) }
    }

    /**
     * Forwards to removeProductReview, so the API method name differs from this one.
     */
    suspend fun removeReview(reviewId: String?) : JsonObject {
        return apiRequest { api.removeProductReview(reviewId) }
    }

    /**
     * This overload sends an image part, while addSuggestion1 sends the same six text parts
     * without one.
     */
    suspend fun addSuggestion(
        userid: RequestBody?,
        name: RequestBody?,
        email: RequestBody?,
        notes: RequestBody?,
        device_type: RequestBody?,
        device_token: RequestBody?,
        imgbody: MultipartBody.Part?
    ): JsonObject {
        return apiRequest { api.addSuggestions(userid, name, email, notes, device_type, device_token, imgbody) }
    }

    suspend fun addSuggestion1(
        userid: RequestBody?,
        name: RequestBody?,
        email: RequestBody?,
        notes: RequestBody?,
        device_type: RequestBody?,
        device_token: RequestBody?
    ): JsonObject {
        return apiRequest { api.addSuggestions1(userid, name, email, notes, device_type, device_token) }
    }

    /**
     * All twelve values are String? and passed by position, so the compiler cannot catch a
     * reordered parameter here or in ApiInterface. A mismatch would silently send a field under
     * the wrong name.
     */
    suspend fun updatePersonalInfo(
        user_id: String?,
        name: String?,
        fathers_name: String?,
        address: String?,
        country_code: String?,
        city: String?,
        phone_number: String?,
        province: String?,
        password: String?,
        email: String?,
        gender: String?,
        dob: String?
    ): JsonObject {
        return apiRequest {
            api.updatePersonalInfo(
                user_id,
                name,
                fathers_name,
                address,
                country_code,
                city,
                phone_number,
                province,
                password,
                email,
                gender,
                dob
            )
        }
    }

}
