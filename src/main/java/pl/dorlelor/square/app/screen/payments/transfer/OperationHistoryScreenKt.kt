/*
 * Composes the operation history screen. OperationHistoryComponent puts a top spacer and then
 * HistoryContent inside a ScrollToTopColumn. HistoryContent hands OperationHistoryCard the view's
 * content, the view itself and six callback objects. Each callback captures the same render
 * context and presentation, and the card decides when they run.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryView
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.scroll.ScrollToTopColumn
import pl.dorlelor.square.ui.widget.history.OperationHistoryCard

@Composable
fun RenderContext.HistoryContent(
    presentation: TransactionHistoryView,
) {
    ScreenComponent {
        OperationHistoryCard(
            this@HistoryContent,
            presentation.content,
            presentation,
            remember(this@HistoryContent, presentation) {
                BillingsAction(this@HistoryContent, presentation)
            },
            remember(this@HistoryContent, presentation) {
                DetailsAction(this@HistoryContent, presentation)
            },
            remember(this@HistoryContent, presentation) {
                TransactionClickHandler(this@HistoryContent, presentation)
            },
            remember(this@HistoryContent, presentation) {
                PdfExportAction(this@HistoryContent, presentation)
            },
            remember(this@HistoryContent, presentation) {
                CardSpreadAction(this@HistoryContent, presentation)
            },
            remember(this@HistoryContent, presentation) {
                TransactionActionHandler(this@HistoryContent, presentation)
            },
        )
    }
}

@Composable
fun RenderContext.OperationHistoryComponent(
    presentation: TransactionHistoryView
) {
    ScrollToTopColumn(Modifier.fillMaxWidth()) {
        // The spacer's height is the screen top padding from getPadding, placed before the history
        // content.
        Spacer(Modifier.height(getPadding().screen.top))
        HistoryContent(presentation)
    }
}
