/*
 * Shows a full-width card popup for a ticket sheet, with a QR code built from the sheet's details
 * followed by the shared popup content, whose negative action is wired to closeListener. Theme
 * padding spacers give outer spacing at the top and bottom and inner spacing between the code and
 * the content.
 */
package pl.dorlelor.square.ui.widget.popup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.TicketDetailsSheet
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.ticket.TicketQrCodeWidget

@Composable
internal fun QRCodePopup(
    model: TicketDetailsSheet,
    closeListener: () -> Unit,
) {
    ComponentCard(modifier = Modifier.fillMaxWidth()) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(getPadding().spacing.outer))

            // When details is null the QR code is skipped, and only the spacers and the popup
            // content are shown.
            model.details?.let {
                TicketQrCodeWidget(
                    ticket = it,
                    clickListener = {},
                    isRefreshEnable = true,
                )
            }

            Spacer(modifier = Modifier.height(getPadding().spacing.inner))

            PopupContent(
                model = model,
                onNegativeClick = closeListener
            )

            Spacer(modifier = Modifier.height(getPadding().spacing.outer))
        }
    }
}
