package com.cyriren.account

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.cyriren.AppRunner
import com.cyriren.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Base64

/** What the account and registration tests share: views found by their text (the bound buttons have no id), dialogs. */
object Screens {

    /** The shown view whose text is exactly this (a button, a row, a dialog item). */
    fun withText(root: View, text: String): View? {
        if (!root.isShown) return null
        if (root is TextView && root.text.toString().trim() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) withText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The shown view that holds the text, climbed up to the ancestor that isRow says is the row. */
    fun rowOf(root: View, text: String, isRow: (View) -> Boolean): View {
        var v: View = withText(root, text) ?: throw AssertionError("no \"$text\" in ${AppRunner.texts(root)}")
        while (!isRow(v)) v = v.parent as View
        return v
    }

    /** Whether a stored preference holds the password, as typed or in the Base64 the app signs in with. */
    fun storesPassword(password: String): Boolean {
        val encoded = Base64.getEncoder().encodeToString(password.toByteArray())
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).all.values.any { it == password || it == encoded }
    }

    /** The hearts a deal card shows (it holds three: wish, btnProdFav and prodImgBtnFav): only the one its adapter binds. */
    fun hearts(card: View) = listOf(R.id.wish, R.id.btnProdFav, R.id.prodImgBtnFav).filter { card.findViewById<View>(it).isShown }

    /** Taps the view that shows this text and lets the main thread run. */
    fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    fun tap(root: View, text: String) {
        val v = withText(root, text) ?: throw AssertionError("no \"$text\" shown")
        // a text inside a row: the row takes the tap
        var target: View = v
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Picks the item with this label in the spinner and lets the answers it asks for arrive. */
    fun choose(activity: Activity, spinner: Int, item: String) {
        val s = activity.findViewById<Spinner>(spinner)
        s.setSelection((0 until s.adapter.count).first { s.adapter.getItem(it) == item })
        AppRunner.runFor(1000)
    }

    /** The text fields the screen shows, in order (for the bound ones that have no id). */
    fun fields(activity: Activity): List<EditText> {
        val out = ArrayList<EditText>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is EditText) out.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** The dialog shown last, if it is still showing. */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The texts the dialog shows. */
    fun texts(dialog: Dialog): List<String> = AppRunner.texts(dialog.window!!.decorView).map { it.trim() }
}
