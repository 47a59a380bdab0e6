/*
 * Renders a fallback screen showing a single centered message that the authorization method is not
 * recognized, after first running the header bar setup.
 */
package pl.dorlelor.square.app.screen.confirmation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.common.util.asTextNode
import pl.dorlelor.square.app.nav.setupHideHeaderBar
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Extension on RenderContext so the body can call the context's helpers such as
 * setupHideHeaderBar; it takes no parameters and always shows the same text.
 */
@Composable
fun RenderContext.UnknownConfirmationScreen() {
    setupHideHeaderBar()

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        SegmentedText(
            text = "Unknown authorization method".asTextNode(),
            modifier = Modifier.padding(top = getPadding().screen.top).align(Alignment.Center),
            textAlign = TextAlign.Center,
            style = AppTheme2.typography.body,
        )
    }
}
