/*
 * Opens the profile tab as a guest and taps the coupons row, which only shows a sign-in toast.
 * After Browse.signIn it opens the tab again, and the same tap starts CouponListActivity, which
 * lists the running coupons' codes and texts.
 */
package com.cyriren.browse

import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.coupon.CouponListActivity
import com.utils.PageRedirection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The coupons, from the profile tab: a guest is told to sign in, a signed-in user sees the running coupons. */
@RunWith(RobolectricTestRunner::class)
class CouponsTest {

    @Before fun start() = Browse.start()
    @After fun stop() = AppRunner.stopHost()

    @Test
    fun couponsNeedASignInAndListTheRunningOnes() {
        val guest = Browse.open({ PageRedirection.redirectToHome(it, it.getString(R.string.menu_profile)) })
        AppRunner.click(guest, R.id.coupon_ll)
        assertEquals("You are not signed in", ShadowToast.getTextOfLatestToast())
        // Signing in also sets the language back to English, so the texts checked below match.
        Browse.signIn()
        val profile = Browse.open({ PageRedirection.redirectToHome(it, it.getString(R.string.menu_profile)) })
        AppRunner.click(profile, R.id.coupon_ll)
        // The coupon list is the next activity the profile screen started, and the wait lets its
        // list load.
        val coupons = AppRunner.next(profile)!!
        AppRunner.runFor(1500)
        val texts = AppRunner.texts(coupons)
        assertTrue(coupons is CouponListActivity)
        assertTrue(texts.containsAll(listOf("Coupon code: WELCOME10", "Coupon code: PHONE5", "10% off your order of 50,000 or more")))
    }
}
