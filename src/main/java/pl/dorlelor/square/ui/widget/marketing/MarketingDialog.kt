package pl.dorlelor.square.ui.widget.marketing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogWindowProvider
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.localDarkTheme
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.html.MarketingContentWebView

/**
 * Draws the banner's dialog while the banner is visible.
 */
@Composable
fun MarketingBanner.Render() {
    MarketingDialog(this)
}

@Composable
fun MarketingDialog(handler: MarketingBanner) {
    if (handler.visible.value) {
        val maxHeight = LocalConfiguration.current.screenHeightDp.dp
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor.copy(alpha = alpha))
        ) {
            // The empty handler means back presses and outside taps never close the dialog; only
            // the web view's interaction listener does.
            Dialog(onDismissRequest = {}) {
                val dialogWindowProvider = (LocalView.current.parent as DialogWindowProvider)

                // The window's own dim is turned off; the tinted background above is used instead.
                dialogWindowProvider.window.setDimAmount(0f)

                // Height is 65% of the screen height, capped at 528dp: a 640dp screen gives 416dp,
                // a 900dp screen gives 528dp.
                Box(modifier = Modifier
                    .height(minOf(maxHeight * 0.65f, 528.dp))
                    .align(Alignment.Center)
                    .padding(horizontal = getPadding().dialog().horizontal())
                    .fillMaxSize()
                ) {
                    ComponentCard(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // remember keeps one listener lambda across recompositions for the same
                        // handler. It clears visible only; banner keeps its model until hide()
                        // is called.
                        MarketingContentWebView(handler.banner, onInteractionListener = remember(handler) {
                            { handler.visible.value = false }
                        })
                    }
                }
            }
        }
    }
}

/**
 * The scrim is more opaque in dark theme (0.8) than in light theme (0.4).
 */
private val alpha: Float
    @Composable get() = when {
        localDarkTheme.current -> .8f
        else -> .4f
    }

private val backgroundColor: Color
    @Composable get() = when {
        localDarkTheme.current -> AppTheme2.colors.overlay.dark
        else -> AppTheme2.colors.overlay.light
    }
