/*
 * Backs the profile screens: each request method hands a repository call and a result callback to
 * Coroutines.ioThenMain, and the callback publishes the response into a MutableLiveData that the
 * UI reads through a read-only LiveData getter or the public field itself. Several requests share
 * one holder: password reset, profile-image deletion and personal-info update all write
 * update_info, and the help-topic details and terms requests both write help_centre_details, so an
 * observer of either sees whichever reply arrived last. The image upload and suggestion methods
 * take no arguments; they read the file, user id and form text that the view must place in the
 * public MutableLiveData fields before calling them.
 */
package com.cyriren.myProfile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.JsonObject
import com.norratec.response.help.HelpCategoryResponse
import com.norratec.response.help.HelpCentreTopicResponse
import com.norratec.response.help.details.HelpCentreDetailsResponse
import com.norratec.response.point.MyPointResponse
import com.norratec.response.point.ref_user.ReferredUserResponse
import com.norratec.response.profile.ProfileResponse
import com.norratec.response.review.ReviewResponse

import java.io.File

import kotlinx.coroutines.Job

import net.simplifiedcoding.util.Coroutines

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ProfileViewModel(private val repository: ProfileRepository):ViewModel() {

    /**
     * Holds the Job of the most recently started request only, because every request method
     * reassigns it; lateinit, so it stays unset until the first request, which onCleared checks
     * for.
     */
    private lateinit var job: Job
    /**
     * Private so only this class writes it; observers read it through userAccountDetailsResponse.
     */
    private val user_info = MutableLiveData<ProfileResponse>()
    /**
     * Shared result holder for resetPassword, deleteProfileImg and updatePersonalInfo, exposed as
     * updatePersonalInfoResponse.
     */
    private val update_info = MutableLiveData<JsonObject>()
    val profileImageUploadData = MutableLiveData<JsonObject>()
    /**
     * An input rather than a result: uploadProfileImg and addSuggestions read it, so the view sets
     * it before calling them.
     */
    val userid = MutableLiveData<String?>()
    val deviceId = MutableLiveData<String?>()
    /**
     * Picked image file read by uploadProfileImg; it must be non-null when that method runs.
     */
    val profile_image = MutableLiveData<File?>()
    val review_list = MutableLiveData<ReviewResponse>()
    val reviewDeleteData = MutableLiveData<JsonObject>()
    val suggestionData = MutableLiveData<JsonObject>()
    val help_categorylist = MutableLiveData<HelpCategoryResponse>()
    val help_topiclist = MutableLiveData<HelpCentreTopicResponse>()
    val help_centre_details = MutableLiveData<HelpCentreDetailsResponse>()
    val my_points = MutableLiveData<MyPointResponse>()
    val ref_user = MutableLiveData<ReferredUserResponse>()
    /**
     * Form inputs read by addSuggestions; a null value is sent as the text null, because each is
     * converted with toString.
     */
    var user_name = MutableLiveData<String?>()
    var user_email = MutableLiveData<String?>()
    var suggestion_img_file = MutableLiveData<File?>()
    var suggestion_notes = MutableLiveData<String?>()
    var device_token = MutableLiveData<String?>()

    fun userAccountInfo(user_id: String,)  {
        job = Coroutines.ioThenMain(
            { repository.userAccountInfo(user_id) }, { user_info.value = it })
    }

    val userAccountDetailsResponse: LiveData<ProfileResponse>
        get() = user_info

    fun resetPassword(user_id: String, old_pass: String,password: String)  {
        job = Coroutines.ioThenMain(
            { repository.resetPassword(user_id, old_pass, password) }, { update_info.value = it })
    }

    val updatePersonalInfoResponse: LiveData<JsonObject>
        get() = update_info

    fun allReviewList(user_id: String, pageid: Int) {
        job = Coroutines.ioThenMain(
            { repository.allReviewList(user_id, pageid) }, { review_list.value = it })
    }

    val reviewListResponse: LiveData<ReviewResponse>
        get() = review_list

    fun helpCategoryList(deviceId: String) {
        job = Coroutines.ioThenMain(
            { repository.helpCategoryList(deviceId) }, { help_categorylist.value = it })
    }

    val helpCategoryListResponse: LiveData<HelpCategoryResponse>
        get() = help_categorylist

    fun helpTopicList(deviceId: String, category_id: Int) {
        job = Coroutines.ioThenMain(
            { repository.helpTopicList(deviceId, category_id) }, { help_topiclist.value = it })
    }

    val helpTopicListResponse: LiveData<HelpCentreTopicResponse>
        get() = help_topiclist

    fun helpcentreDetails(deviceId: String,topic_id: Int) {
        job = Coroutines.ioThenMain(
            { repository.helpcentreDetails(deviceId, topic_id) }, { help_centre_details.value = it })
    }

    val helpCentreDetailsResponse: LiveData<HelpCentreDetailsResponse>
        get() = help_centre_details

    /**
     * Writes into help_centre_details, so the terms reply reaches observers through
     * helpCentreDetailsResponse, the same way a help-topic detail does.
     */
    fun termsNcondition(deviceId: String) {
        job = Coroutines.ioThenMain(
            { repository.termsNcondition(deviceId) }, { help_centre_details.value = it })
    }

    /**
     * start and limit are passed straight to the repository for paging, with no bounds check here;
     * ref_userApi treats them the same way.
     */
    fun myPointsApi(user_id: String, start: Int, limit: Int) {
        job = Coroutines.ioThenMain(
            { repository.myPoints(user_id, start, limit) }, { my_points.value = it })
    }

    val myPointsResponse: LiveData<MyPointResponse>
        get() = my_points

    fun ref_userApi(user_id: String, start: Int, limit: Int) {
        job = Coroutines.ioThenMain(
            { repository.refUser(user_id, start, limit) }, { ref_user.value = it })
    }

    val refUserResponse: LiveData<ReferredUserResponse>
        get() = ref_user

    /**
     * The result lands in update_info, the same holder used by a password reset, so observers must
     * tell the replies apart by their content.
     */
    fun deleteProfileImg(user_id: String) {
        job = Coroutines.ioThenMain(
            { repository.deleteProfileImg(user_id) }, { update_info.value = it })
    }

    /**
     * Sends all twelve fields in one call; each argument is a non-null String, so an empty field
     * has to be passed as a string, not null.
     */
    fun updatePersonalInfo(
        user_id: String,
        name: String,
        fathers_name: String,
        address: String,
        country_code: String,
        city: String,
        phone_number: String,
        province: String,
        password: String,
        email: String,
        gender: String,
        DOB: String
    ) {
        job = Coroutines.ioThenMain(
            {
                repository.updatePersonalInfo(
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
                    DOB
                )
            }, { update_info.value = it })
    }

    /**
     * Builds a multipart request from profile_image and userid; the !! operators throw
     * NullPointerException if either is unset, and this happens before any request starts.
     */
    fun uploadProfileImg() {
        val mediaType = "image/*".toMediaTypeOrNull()
        val requestBody = RequestBody.create(mediaType, profile_image.value!!)
        val filePart = MultipartBody.Part
            .createFormData(
                name = "profile_image",
                filename = profile_image.value!!.name,
                body = requestBody
            )

        val mediaType2 = "multipart/form-data".toMediaTypeOrNull()
        val userID = RequestBody.create(mediaType2, userid.value!!)

        // The reply is stored in profileImageUploadData, apart from update_info, so upload results
        // do not mix with other profile replies.
        job = Coroutines.ioThenMain({ repository.uploadProfileImg(userID, filePart) }, { profileImageUploadData.value = it })
    }

    fun removeReview(reviewId: String) {
        job = Coroutines.ioThenMain({ repository.removeReview(reviewId) }, { reviewDeleteData.value = it })
    }

    fun addSuggestions() {
        // A missing user id becomes an empty string instead of failing, unlike in
        // uploadProfileImg.
        val userId = userid.value ?: ""

        // With an attached image the multipart request carries the file part; otherwise the image-less endpoint is used
        if(suggestion_img_file.value != null) {

            val mediaType = "image/*".toMediaTypeOrNull()
            val requestBody = RequestBody.create(mediaType, suggestion_img_file.value!!)
            val filePart = MultipartBody.Part
                .createFormData(
                    name = "image",
                    filename = suggestion_img_file.value!!.name,
                    body = requestBody
                )

            val mediaType2 = "multipart/form-data".toMediaTypeOrNull()
            val userID = RequestBody.create(mediaType2, userId)

            val mName = "multipart/form-data".toMediaTypeOrNull()
            // Example: if user_name holds null, toString yields the four-letter text null, and
            // that is what the server receives as the name.
            val user_name_data = RequestBody.create(mName, user_name.value.toString())

            val email = "multipart/form-data".toMediaTypeOrNull()
            val user_email_data = RequestBody.create(email, user_email.value.toString())

            val sugg = "multipart/form-data".toMediaTypeOrNull()
            val suggestNotes = RequestBody.create(sugg, suggestion_notes.value.toString())

            val devType = "multipart/form-data".toMediaTypeOrNull()
            // The device type is a fixed literal, not read from any state.
            val devTypeData = RequestBody.create(devType, "Android")

            val devToken = "multipart/form-data".toMediaTypeOrNull()
            val devTokenData = RequestBody.create(devToken, device_token.value.toString())

            job = Coroutines.ioThenMain({ repository.addSuggestion(userID, user_name_data, user_email_data, suggestNotes, devTypeData, devTokenData, filePart) }, { suggestionData.value = it })
        } else {
            // Builds the same text parts as the image branch; only the missing file part and the
            // call to addSuggestion1 differ.
            val mediaType2 = "multipart/form-data".toMediaTypeOrNull()
            val userID = RequestBody.create(mediaType2, userId)

            val mName = "multipart/form-data".toMediaTypeOrNull()
            val user_name_data = RequestBody.create(mName, user_name.value.toString())

            val email = "multipart/form-data".toMediaTypeOrNull()
            val user_email_data = RequestBody.create(email, user_email.value.toString())

            val sugg = "multipart/form-data".toMediaTypeOrNull()
            val suggestNotes = RequestBody.create(sugg, suggestion_notes.value.toString())

            val devType = "multipart/form-data".toMediaTypeOrNull()
            val devTypeData = RequestBody.create(devType, "Android")

            val devToken = "multipart/form-data".toMediaTypeOrNull()
            val devTokenData = RequestBody.create(devToken, device_token.value.toString())

            job = Coroutines.ioThenMain({ repository.addSuggestion1(userID, user_name_data, user_email_data, suggestNotes, devTypeData, devTokenData) }, { suggestionData.value = it })
        }
    }

    /**
     * The isInitialized check avoids an UninitializedPropertyAccessException when the view model
     * is cleared before any request ran; jobs already replaced in job are not cancelled here.
     */
    override fun onCleared() {
        super.onCleared()
        if(::job.isInitialized) {
            job.cancel()
        }
    }
}
