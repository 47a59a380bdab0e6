/*
 * Keeps a presentation lifecycle's visibility in step with the composition and with the Android
 * lifecycle owner that hosts it. The lifecycle is visible on entering composition and on resume,
 * and hidden on pause and on leaving composition.
 */
package pl.dorlelor.square.app.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import pl.dorlelor.square.app.common.presentation.LifecycleOwner

@Composable
fun LifecycleOwner.attach() {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on both owners, so a change of either disposes the old observer and clears the flag
    // before the new ones are set up.
    DisposableEffect(this, lifecycleOwner) {
        lifecycle.setVisible(true)
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> lifecycle.setVisible(true)
                Lifecycle.Event.ON_PAUSE -> lifecycle.setVisible(false)
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
            lifecycle.setVisible(false)
        }
    }
}
