package eu.quatera.sporttracker

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as a launcher would, with Robolectric as the host: MainActivity builds the
 * database, view models and screens itself. Saves a screenshot to target/start.png and prints the
 * screen's texts.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        bindLocationService()
        app.waitForIdle()
        app.screenshot("start")
        println(app.texts().joinToString("\n"))
    }
}
