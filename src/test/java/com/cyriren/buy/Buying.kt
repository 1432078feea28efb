package com.cyriren.buy

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.RadioGroup
import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.account.Screens
import com.cyriren.productDetails.ProductDetailsActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.utils.PreferenceUtility
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

/** Steps the buying tests share: the screens as a signed-in user reaches them, in English. */
object Buying {

    /** Signs in as the seed's customer and opens the Landing tab with that id; returns Landing. */
    fun landingTab(tab: Int): Activity {
        PreferenceUtility.getInstance(RuntimeEnvironment.getApplication()).saveString("ISARABIC", "en")
        val landing = AppRunner.signIn()
        AppRunner.runFor(300)
        landing.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = tab
        AppRunner.runFor(300)
        return landing
    }

    /** The cart, from the Landing cart tab, loaded. */
    fun cart(): Activity = cartTab(landingTab(R.id.action_home))

    /** The checkout screen: the cart, the payment method with that id chosen, Place order. */
    fun checkout(method: Int): Activity {
        val cart = cart()
        cart.findViewById<RadioGroup>(R.id.radio_group).check(method)
        AppRunner.runFor(300)
        AppRunner.click(cart, R.id.rlPlaceOrder)
        return AppRunner.next(cart)!!
    }

    /** Landing as a guest reaches it: the launcher, the splash, "continue as guest" on the onboarding screen. */
    fun guestLanding(): Activity {
        val app = RuntimeEnvironment.getApplication()
        PreferenceUtility.getInstance(app).saveString("ISARABIC", "en")
        val onboarding = AppRunner.next(AppRunner.launchLauncher())!!
        Screens.tap(onboarding, app.getString(R.string.continue_as_guest))
        val landing = AppRunner.next(onboarding)!!
        AppRunner.runFor(1000)
        return landing
    }

    private val detailScreens = HashMap<Activity, ActivityController<out Activity>>()

    /** Product details, opened as PageRedirection.redirectToProductDetails opens them, loaded. */
    fun details(id: Int): Activity {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(ProductDetailsActivity::class.java, Intent(app, ProductDetailsActivity::class.java)
            .putExtra(app.getString(R.string.product_id), id).putExtra(app.getString(R.string.type_keyword), "")).setup()
        detailScreens[screen.get()] = screen
        AppRunner.runFor(1500)
        return screen.get()
    }

    /**
     * Add to cart on the details, that quantity chosen in its picker; then the user goes back, and the details close
     * (details left open after an add keep Robolectric's frames going when the next details open).
     */
    fun addToCart(details: Activity, quantity: Int) {
        AppRunner.click(details, R.id.rlCart)
        val picker = shown(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<NumberPicker>().first()
        picker.value = quantity
        positive()
        AppRunner.runFor(1000)
        detailScreens.remove(details)!!.pause().stop().destroy()
    }

    /** The cart from the Landing cart tab, loaded. */
    fun cartTab(landing: Activity): Activity {
        landing.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_cart
        val cart = AppRunner.next(landing)!!
        AppRunner.runFor(1500)
        return cart
    }

    /** The screen a row of the profile tab opens (on that Landing, else a new one signed in), loaded. */
    fun fromProfile(row: Int, landing: Activity = landingTab(R.id.action_profile)): Activity {
        AppRunner.click(landing, row)
        val screen = AppRunner.next(landing)!!
        AppRunner.runFor(1500)
        return screen
    }

    /** The shown view that holds the text, climbed up to its ancestor with that id. */
    fun rowOf(activity: Activity, text: String, rowId: Int): View = Screens.rowOf(activity.window.decorView, text) { it.id == rowId }

    /** Taps the view with that id inside the row. */
    fun tap(row: View, id: Int) {
        row.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The views shown, the root and all it holds. */
    fun shown(root: View): List<View> =
        if (!root.isShown) emptyList()
        else listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { shown(root.getChildAt(it)) } else emptyList()


    /** Presses a button of the dialog on top (either kind of AlertDialog). */
    fun answerDialog(which: Int) {
        when (val d = ShadowDialog.getLatestDialog()) {
            is androidx.appcompat.app.AlertDialog -> d.getButton(which).performClick()
            is android.app.AlertDialog -> d.getButton(which).performClick()
            else -> throw AssertionError("no dialog")
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun positive() = answerDialog(DialogInterface.BUTTON_POSITIVE)

    /**
     * Attaches a photo as a user does on the screen's upload button: the app's picker, "choose from gallery",
     * and the gallery (outside the app) handing back a picture file.
     */
    fun pickPhoto(screen: Activity) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        AppRunner.click(screen, R.id.upload_image)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 1, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val toPicker = shadowOf(screen).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(Class.forName(toPicker.intent.component!!.className) as Class<out Activity>, toPicker.intent)
            .setup().get()
        val toGallery = shadowOf(picker).nextStartedActivityForResult
        val photo = File(app.cacheDir, "photo-${System.nanoTime()}.jpg")
        FileOutputStream(photo).use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(picker).receiveResult(toGallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        shadowOf(screen).receiveResult(toPicker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
