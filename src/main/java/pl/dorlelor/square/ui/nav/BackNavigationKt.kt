package pl.dorlelor.square.ui.nav

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext

@Composable
fun RenderContext.BlockBackNavigation(key: Any) {
    // The empty action still registers a handler, so this context gets a back handler that does
    // nothing.
    HandleBackNavigation(key) {}
}

@Composable
fun RenderContext.CloseAppOnBackNavigation(key: Any) {
    val activity = LocalContext.current as? Activity
    HandleBackNavigation(key) {
        activity?.finish()
    }
}

@Composable
fun RenderContext.HandleBackNavigation(key: Any, backAction: () -> Unit) {
    val handlers = host.renderer.routeHandlers
    // The map is keyed by this context, so a later registration from the same context replaces an
    // earlier one. The handler is removed when key changes or the composable leaves composition.
    DisposableEffect(key) {
        handlers[this@HandleBackNavigation] = {
            backAction()
        }
        onDispose {
            handlers.remove(this@HandleBackNavigation)
        }
    }
}

/**
 * The same handlers under the names the screens use.
 */
@Composable
fun RenderContext.handleBackNavigation(key: Any, backAction: () -> Unit) = HandleBackNavigation(key, backAction)

@Composable
fun RenderContext.closeAppOnBackNavigation(key: Any) = CloseAppOnBackNavigation(key)

@Composable
fun NavBackHandler(renderContext: RenderContext, key: Any, backAction: () -> Unit) =
    renderContext.HandleBackNavigation(key, backAction)

/** [NavBackHandler] under the name the BLIK transaction screen uses. */
@Composable
fun BackNavigation(renderContext: RenderContext, key: Any, backAction: () -> Unit) =
    NavBackHandler(renderContext, key, backAction)

/** [NavBackHandler] keyed by the picker's view, under the name the date picker calls: back runs onDismiss. */
@Composable
fun PickerHost(renderContext: RenderContext, view: Any, onDismiss: () -> Unit) =
    NavBackHandler(renderContext, view, onDismiss)

/** [BlockBackNavigation] under the name the selfie progress screen calls: back does nothing while [key] is shown. */
@Composable
fun RenderContext.BackHandlerEffect(key: Any) = BlockBackNavigation(key)
