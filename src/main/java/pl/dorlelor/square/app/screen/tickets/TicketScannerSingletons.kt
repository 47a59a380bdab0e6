package pl.dorlelor.square.app.screen.tickets

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.tickets.presentation.activation.scanner.TicketScannerPresenter
import pl.dorlelor.square.ui.nav.RenderContext

internal object TicketScannerSingletons {
    /**
     * One shared lambda in an object, so every render gets the same function instance for the
     * scanner screen.
     */
    val ticketScannerLambda: @Composable RenderContext.(TicketScannerPresenter) -> Unit = {
        TicketScannerScreen(
            renderContext = this,
            ticketScanner = it
        )
    }

}

/** The scanner screen in the argument names this singleton passes: the render context and the scanner presenter. */
@Composable
private fun TicketScannerScreen(renderContext: RenderContext, ticketScanner: TicketScannerPresenter) =
    TicketScannerScreen(navContext = renderContext, barcode = ticketScanner)
