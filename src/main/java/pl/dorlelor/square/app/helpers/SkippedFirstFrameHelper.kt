/*
 * Holds content back until the first composition has run, and can keep the splash screen up until
 * then. A LaunchedEffect runs after the first composition commits and sets drawnState to true.
 * Render then recomposes and shows its content, and the keep-on-screen condition, which the splash
 * screen polls, turns false.
 */
package pl.dorlelor.square.app.helpers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.splashscreen.SplashScreen
import kotlinx.coroutines.flow.MutableStateFlow

class SkippedFirstFrameHelper {

    /**
     * Both methods share this flag and it is never reset, so a later Render on the same instance
     * shows its content at once.
     */
    private val drawnState = MutableStateFlow(false)

    @Composable
    fun Render(content: @Composable () -> Unit) {
        LaunchedEffect(Unit) {
            drawnState.value = true
        }

        val isDrawn by drawnState.collectAsState()
        if (isDrawn) {
            content()
        }
    }

    // Keeps the splash screen visible until the first composition has run
    fun keepSplashUntilDrawn(splashScreen: SplashScreen) {
        splashScreen.setKeepOnScreenCondition { drawnState.value.not() }
    }
}
