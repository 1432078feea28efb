/*
 * Checks the Kodein graph held by MyApplication under Robolectric. The two view-model factories
 * must build their view models, and the API interface must resolve to one shared instance. A
 * repository call must fail with NoInternetException when the connectivity shadow reports no
 * network. SafeApiRequest must turn an error response into an ApiException whose message carries
 * the server's text and the status code.
 */
package com.cyriren.application

import android.content.Context
import android.net.ConnectivityManager
import com.cyriren.fragments.home.HomeRepository
import com.cyriren.fragments.home.HomeViewModel
import com.cyriren.fragments.home.HomeViewModelFactory
import com.cyriren.notification.NotificationViewModel
import com.cyriren.notification.NotificationViewModelFactory
import com.norratec.ApiInterface
import com.norratec.network.ApiException
import com.norratec.network.SafeApiRequest
import com.utils.NoInternetException
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

/** The non-screen layer as MyApplication's Kodein graph joins it. */
@RunWith(RobolectricTestRunner::class)
class AppGraphTest {

    /**
     * The cast holds only if Robolectric runs with MyApplication as the application, which is
     * where the Kodein graph lives.
     */
    private val app = RuntimeEnvironment.getApplication() as MyApplication

    @Test
    fun factoriesBuildTheirViewModelsOnOneApi() {
        val kodein = app.kodein.direct
        assertTrue(kodein.instance<HomeViewModelFactory>().create(HomeViewModel::class.java) is HomeViewModel)
        assertTrue(kodein.instance<NotificationViewModelFactory>().create(NotificationViewModel::class.java)
                is NotificationViewModel)
        // Two lookups must return the identical object, not two equal ones.
        assertSame(kodein.instance<ApiInterface>(), kodein.instance<ApiInterface>())
    }

    @Test
    fun repositoryCallStopsWithoutConnection() {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network info set on the shadow, the repository call below is expected to
        // throw NoInternetException.
        shadowOf(manager).setActiveNetworkInfo(null)
        val repository = app.kodein.direct.instance<HomeRepository>()
        assertThrows(NoInternetException::class.java) {
            // runBlocking<Unit> makes the block return Unit, as the runnable that assertThrows
            // takes needs.
            runBlocking<Unit> { repository.getHomeData(6, 0, 0, "android", "device", "", "token") }
        }
    }

    @Test
    fun nonSuccessReplyBecomesApiExceptionWithServerMessage() {
        val request = object : SafeApiRequest() {}
        val error = assertThrows(ApiException::class.java) {
            runBlocking<Unit> { request.apiRequest<Any> { Response.error<Any>(400, "{\"message\":\"Bad\"}".toResponseBody()) } }
        }
        // The text is the JSON body's message, a newline, then the status, so "Bad" with 400 gives
        // this text.
        assertEquals("Bad\nError Code: 400", error.message)
        val unparsable = assertThrows(ApiException::class.java) {
            runBlocking<Unit> { request.apiRequest<Any> { Response.error<Any>(500, "oops".toResponseBody()) } }
        }
        // A body that is not JSON leaves the message part empty, so the text starts with the
        // newline.
        assertEquals("\nError Code: 500", unparsable.message)
    }
}
