package pl.dorlelor.square.ui.nav.feature

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.KeyboardMode
import pl.dorlelor.square.ui.nav.FeatureRenderer
import pl.dorlelor.square.ui.nav.NavController
import pl.dorlelor.square.ui.nav.NavStack
import pl.dorlelor.square.ui.nav.StackOwner
import pl.dorlelor.square.ui.navigation.NavigableHost
import pl.dorlelor.square.ui.view.keyboard.Keyboard
import pl.dorlelor.square.ui.widget.keyboard.KeyboardState

class VeloKeyboardFeatureRenderer(
    val navController: NavController,
    feature: VeloKeyboardFeature,
) : FeatureRenderer, StackOwner.Single {

    init {
        feature.setRenderer(this)
    }

    override val renderState: FeatureRenderer = this

    override val singleStack: NavStack = NavStack(navController, "velo_keyboard")

    val keyboardState = KeyboardState()

    @Composable
    override fun Render() {
        // Keyed on renderState, which is this renderer, so the handler is added once while the
        // renderer stays in composition.
        DisposableEffect(renderState) {
            // A back press first hides the keyboard when it is shown.
            val backHandler = {
                if (keyboardState.isVisible.value) {
                    keyboardState.isVisible.value = false
                    true
                } else {
                    false
                }
            }
            navController.addBackHandler(backHandler, true)
            onDispose {
                // Removing it on dispose stops a stale handler from taking back presses once this
                // renderer leaves composition.
                navController.removeBackHandler(backHandler)
            }
        }

        Column(Modifier.fillMaxSize()) {
            // The weight gives the host only the height the keyboard leaves, so a shown keyboard
            // shrinks the content rather than covering it.
            Box(Modifier.weight(1f)) {
                NavigableHost(singleStack)
            }
            // Recomposes on visibility changes; in system keyboard mode this keyboard is never
            // drawn.
            if (keyboardState.isVisible.collectAsState().value && !KeyboardMode.isSystemKeyboard()) {
                CompositionLocalProvider(
                    LocalRippleTheme provides VeloKeyboardFeature.KeyboardRippleTheme,
                    LocalIndication provides VeloKeyboardFeature.KeyboardIndication,
                ) {
                    Keyboard(Modifier, keyboardState.keyHandler)
                }
            }
        }
    }
}
