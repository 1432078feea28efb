/*
 * Walks a signed-in user through the delivery address screens reached from the profile: listing,
 * adding with validation, editing and removing. The helpers pick spinner items by label, scroll
 * the list to its end so the newest row is laid out, and find a row by its text. After each save
 * or removal the test compares the stub shop's stored addresses for user 1 with what the list
 * shows.
 */
package com.cyriren.buy

import android.app.Activity
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.account.Screens
import com.cyriren.cart.EditShippingAddressActivity
import com.cyriren.cart.ShippingAddressActivity
import com.cyriren.cart.ShippingAddressListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.StubServers

/** Delivery addresses: the profile's list, adding, editing and removing one. */
@RunWith(RobolectricTestRunner::class)
class AddressTest {

    @Before fun start() = AppRunner.startHost()
    @After fun stop() = AppRunner.stopHost()

    /**
     * Reads the stored addresses in their stored order, so indexes match the list's rows.
     */
    private fun addresses() = StubServers.shop().user("1").getAsJsonArray("addresses").map { it.asJsonObject }

    /**
     * Selects the item whose label matches; the label must be one of the adapter's items. The wait
     * lets the screen update before the next spinner is set.
     */
    private fun choose(screen: Activity, spinner: Int, label: String) {
        val s = screen.findViewById<Spinner>(spinner)
        @Suppress("UNCHECKED_CAST")
        s.setSelection((s.adapter as ArrayAdapter<String>).getPosition(label))
        AppRunner.runFor(1000)
    }

    /** The list scrolled to its last address. */
    private fun last(list: Activity): Activity {
        val rv = list.findViewById<RecyclerView>(R.id.rvShippingAddress)
        // RecyclerView lays out only the rows in view, so scrolling to the last position is needed
        // before the newest address can be read or tapped.
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        AppRunner.runFor(200)
        return list
    }

    /**
     * Climbs from the text to the view whose parent is the list, which is the whole row holding
     * its edit and remove buttons.
     */
    private fun row(list: Activity, text: String) =
        Screens.rowOf(last(list).findViewById<RecyclerView>(R.id.rvShippingAddress), text) { it.parent is RecyclerView }

    @Test
    fun userListsAddsEditsAndRemovesAddresses() {
        val list = Buying.fromProfile(R.id.shipping_address_ll)
        assertTrue(list is ShippingAddressListActivity)
        assertTrue(AppRunner.texts(list).containsAll(listOf("Street 12, Karkh Baghdad Karkh", "Corniche St 4, Zubair Basra Zubair")))

        AppRunner.click(list, R.id.fabAddress)
        val add = AppRunner.next(list)!!
        assertTrue(add is ShippingAddressActivity)
        AppRunner.runFor(1000)
        // With every field empty, validation fails first on the name.
        AppRunner.click(add, R.id.btnShipping)
        assertEquals("Please enter the name", ShadowToast.getTextOfLatestToast())
        AppRunner.type(add, R.id.txtName, "Sara Hassan")
        AppRunner.type(add, R.id.txt_fatherName, "Ali")
        AppRunner.type(add, R.id.txtAddress, "Office 3, Ankawa")
        AppRunner.type(add, R.id.txtPhNo, "0770123")
        // A seven-digit number is refused with the mobile number message; the eleven-digit one
        // typed next passes.
        AppRunner.click(add, R.id.btnShipping)
        assertEquals("Please enter the mobile number", ShadowToast.getTextOfLatestToast())
        AppRunner.type(add, R.id.txtPhNo, "07711112222")
        choose(add, R.id.sp_city, "Erbil")
        choose(add, R.id.spi_province, "Ankawa")
        AppRunner.click(add, R.id.btnShipping)
        val listed = AppRunner.next(add)!!
        AppRunner.runFor(1500)
        // The new address is stored third, after the two seeded ones, with city 3, and the stub
        // keeps province 31 for the Ankawa choice.
        assertEquals(listOf(1, 2, 3), addresses().map { it.get("city").asInt })
        assertEquals(31, addresses()[2].get("province").asInt)
        assertTrue(AppRunner.texts(last(listed)).contains("Office 3, Ankawa Erbil Ankawa"))

        Buying.tap(row(listed, "Office 3, Ankawa Erbil Ankawa"), R.id.shippingEdit)
        val edit = AppRunner.next(listed)!!
        assertTrue(edit is EditShippingAddressActivity)
        AppRunner.runFor(1500)
        // Only the address line is retyped; the assertion below shows the province stays 31.
        AppRunner.type(edit, R.id.txtAddress, "Office 4, Ankawa")
        AppRunner.click(edit, R.id.btnShipping)
        val edited = AppRunner.next(edit)!!
        AppRunner.runFor(1500)
        assertEquals("Office 4, Ankawa", addresses()[2].get("address").asString)
        assertEquals(31, addresses()[2].get("province").asInt)
        assertTrue(AppRunner.texts(last(edited)).contains("Office 4, Ankawa Erbil Ankawa"))

        Buying.tap(row(edited, "Office 4, Ankawa Erbil Ankawa"), R.id.shippingRemove)
        Buying.positive()
        AppRunner.runFor(1500)
        // Removing the third address leaves ids 1 and 2, and the scrolled list no longer shows it.
        assertEquals(listOf(1, 2), addresses().map { it.get("id").asInt })
        assertFalse(AppRunner.texts(last(edited)).contains("Office 4, Ankawa Erbil Ankawa"))
    }
}
