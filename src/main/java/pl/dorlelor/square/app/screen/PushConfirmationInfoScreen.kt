package pl.dorlelor.square.app.screen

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
 * Shown while an operation awaits a MOBILE confirmation: the user confirms it in the mobile app
 * (the push the bank sends), so this screen only says so. Laid out as UnknownConfirmationScreen.
 */
@Composable
fun RenderContext.PushConfirmationInfoScreen() {
    setupHideHeaderBar()

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        SegmentedText(
            text = "Confirm the operation in the mobile app".asTextNode(),
            modifier = Modifier.padding(top = getPadding().screen.top).align(Alignment.Center),
            textAlign = TextAlign.Center,
            style = AppTheme2.typography.body,
        )
    }
}
