package pl.dorlelor.square.ui.widget.history

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.domain.SingleTask
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * The last transactions component under the name the card details screen calls it by: the history
 * task, then the clicks in the order [LastTransactionsComponent] takes them (show more, a row, the
 * row's action, the banner's action).
 */
@Composable
fun HistorySection(
    renderContext: RenderContext,
    items: SingleTask<*>,
    onHistoryClick: () -> Unit,
    onItemClick: (Placeholder) -> Unit,
    onSpreadClick: (Placeholder) -> Unit,
    onActionClick: (Placeholder) -> Unit,
) = LastTransactionsComponent(renderContext, items, onHistoryClick, onItemClick, onSpreadClick, onActionClick)
