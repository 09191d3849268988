package com.fendevo.android.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import com.fendevo.android.core.testing.AppTest
import com.fendevo.android.core.testing.all
import com.fendevo.android.core.ui.activities.themeLoading.ThemeLoadingActivity
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (not part of the test run): the stand-in server and the example app
 * under Robolectric, at the launcher activity. Prints what the first screen shows and saves a
 * picture of it to target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartProgram : AppTest() {

    @Test
    fun start() {
        val launcher = open(ThemeLoadingActivity::class.java)
        waitFor { true }
        val screen = launcher.window.decorView
        println("Stand-in server: ${server.url()}")
        println("First screen (${launcher.javaClass.simpleName}):")
        // A field with no text prints its hint instead.
        screen.all<TextView>().filter { it.isShown }.forEach { println("  " + (it.text.ifEmpty { it.hint ?: "" })) }
        // The picture takes the decor view's laid-out size, set by the w411dp-h891dp qualifier.
        // NATIVE graphics mode makes draw() fill in real pixels.
        val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(picture))
        // PNG is lossless, so the quality of 100 is ignored. The target directory must already
        // exist.
        File("target/start-screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: target/start-screen.png")
    }
}
