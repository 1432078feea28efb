package com.cyriren

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (not part of the suite: its name does not end in Test):
 *   mvn -q test -Dtest=ShowScreen       prints each screen that shows, from the launcher on
 *   mvn -q test -Dtest=ShowScreenPng    the same, and saves a PNG of each screen under target/screens/
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
open class ShowScreen {

    @After fun stopServers() = AppRunner.stopHost()

    @Test
    fun show() {
        AppRunner.startHost()
        var activity: Activity? = AppRunner.launchLauncher()
        var n = 1
        while (activity != null && n <= 5) {
            AppRunner.runFor(1500)
            println("=== ${activity.javaClass.simpleName} ===")
            AppRunner.texts(activity).forEach { println("  $it") }
            picture(activity, n)
            activity = AppRunner.next(activity)
            n++
        }
    }

    open fun picture(activity: Activity, n: Int) {}
}

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShowScreenPng : ShowScreen() {
    override fun picture(activity: Activity, n: Int) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$n-${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  (saved ${file.path})")
    }
}
