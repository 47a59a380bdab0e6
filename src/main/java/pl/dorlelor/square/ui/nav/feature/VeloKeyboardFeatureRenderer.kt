/*
 * Hosts one navigation stack and, beneath it, an in-app keyboard that appears only while the
 * shared keyboard state is visible and the system keyboard mode is off. At construction it hands
 * itself to the feature through setRenderer. While composed, it adds a back handler that hides a
 * shown keyboard; the handler is removed when the content leaves composition.
 */
package pl.dorlelor.square.ui.nav.feature

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.navigation.stackNavigationHost
import pl.dorlelor.square.ui.view.keyboard.KeyboardMode
import pl.dorlelor.square.ui.view.keyboard.VeloKeyboardImpl
import pl.dorlelor.square.ui.widget.keyboard.KeyboardState

class VeloKeyboardFeatureRenderer(
    val navController: Navigator,
    feature: VeloKeyboardFeature,
) : Renderer, NavStackHost.SingleNavStackHost {

    /**
     * Runs before any composition, so the feature holds this renderer as soon as it exists.
     */
    init {
        feature.setRenderer(this)
    }

    override val renderState: Renderer = this

    override val singleStack: RenderStack = RenderStack(navController, "velo_keyboard")

    /**
     * The back handler and the layout both use this state: setting isVisible to false in the
     * handler makes the collected value false, which removes the keyboard on the next
     * recomposition.
     */
    val keyboardState = KeyboardState()

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun RenderContent() {
        // The key is renderState, which is this, so the handler is added once each time the
        // content enters composition and removed by onDispose.
        DisposableEffect(renderState) {
            // A back press first hides the keyboard when it is shown.
            val backHandler = {
                if (keyboardState.isVisible.value) {
                    keyboardState.isVisible.value = false
                    // The result reports whether this press was used: true only when a shown
                    // keyboard was just hidden.
                    true
                } else {
                    false
                }
            }
            navController.addBackHandler(backHandler, true)
            onDispose {
                navController.removeBackHandler(backHandler)
            }
        }

        Column(Modifier.fillMaxSize()) {
            // weight(1f) gives the stack all height left after the keyboard, so a shown keyboard
            // shrinks the stack instead of covering it.
            Box(Modifier.weight(1f)) {
                stackNavigationHost(singleStack)
            }
            // Both checks must pass; in system keyboard mode the in-app keyboard stays hidden even
            // when isVisible is true.
            if (keyboardState.isVisible.collectAsState().value && !KeyboardMode.isSystemKeyboard()) {
                CompositionLocalProvider(
                    LocalRippleConfiguration provides VeloKeyboardFeature.KeyboardRippleTheme,
                    LocalIndication provides VeloKeyboardFeature.KeyboardIndication,
                ) {
                    VeloKeyboardImpl(Modifier, keyboardState.type)
                }
            }
        }
    }
}
