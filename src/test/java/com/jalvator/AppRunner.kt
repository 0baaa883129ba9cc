package com.jalvator

import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/**
 * Not a test: the README's start command, `mvn -q test -Dtest=AppRunner [-Dlink=<url>] [-Dtap=<view id>]`
 * (the view is tapped once the screen has settled). The app's data
 * is kept in target/app-data between runs (the first run is a first launch), the screen is printed and
 * written to target/screenshots/app.png.
 */
@RunWith(AppStartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp")
class AppRunner {
    @Test
    fun run() {
        val state = File("target/app-data")
        val activity = AppStart.launch(System.getProperty("link")?.takeIf { it.isNotEmpty() }, state)
        System.getProperty("tap")?.takeIf { it.isNotEmpty() }?.let { name ->
            activity.findViewById<View>(activity.resources.getIdentifier(name, "id", activity.packageName)).performClick()
            AppStart.settle()
        }
        val decor = activity.window.decorView
        println("Activity: " + activity.javaClass.name)
        print(AppStart.dump(decor))
        println("Compose texts: " + AppStart.composeTexts(decor))
        println("Screenshot: " + AppStart.png(decor, File("target/screenshots/app.png")))
        state.deleteRecursively()
        AppStart.dataDir.copyRecursively(state, overwrite = true)
    }
}
