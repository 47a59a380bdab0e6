/*
 * Lays out the scanner overlay: a centered viewport frame with an info tip 40 dp below it, padded
 * horizontally by the shared widget padding. Only the scanning variant of the widget state
 * supplies the info tip's content.
 */
package pl.dorlelor.square.app.camera.qr

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.ScanWidgetState
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.infotip.BorderedInfotip
import pl.dorlelor.square.ui.widget.qr.ScannerViewPort

/**
 * Any state other than ScanningState renders nothing.
 */
@Composable
fun QrCodeScannerUiElements(
    scanInfotip: ScanWidgetState
) {
    (scanInfotip as? ScanWidgetState.ScanningState)?.let { state ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = getPadding().widgetPadding.horizontal),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ScannerViewPort()

            Spacer(
                modifier = Modifier
                    .height(40.dp),
            )

            // The bordered text and button label both come from the scanning state's info tip, so
            // changing that state is what changes this text.
            BorderedInfotip(
                borderedText = state.scanInfotip.borderedText,
                textButton = state.scanInfotip.textButton,
                onActionConfirmed = { }
            )
        }
    }
}
