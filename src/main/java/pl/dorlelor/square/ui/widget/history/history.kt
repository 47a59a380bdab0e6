package pl.dorlelor.square.ui.widget.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryView
import pl.dorlelor.square.app.feature.history.presentation.TransactionListModel
import pl.dorlelor.square.app.feature.history.presentation.TransactionListModel.TransactionItem
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.view.buttons.LinkButton
import pl.dorlelor.square.ui.view.input.SearchInput
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionSmall
import pl.dorlelor.square.ui.widget.list.row.history.ListHistoryOperation
import pl.dorlelor.square.ui.widget.list.styleguide.PagingList
import pl.dorlelor.square.ui.widget.list.styleguide.header.ListHeaderHistoryLoading
import pl.dorlelor.square.ui.widget.list.styleguide.row.historyCaptionLoading
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * The operation history card: the header with the filter and billings buttons, the search field,
 * the clear-filters button, the paged list of dated sections that the presentation loads for the
 * current request, and the download section that exports the list as a PDF.
 * [onTransactionActionClick] is taken for the caller's form; no row hands on an action of its own.
 */
@Composable
fun OperationHistoryCard(
    renderContext: RenderContext,
    content: TransactionListModel,
    presentation: TransactionHistoryView,
    onBillingsClick: () -> Unit,
    onFiltersClick: () -> Unit,
    onTransactionClick: (TransactionItem) -> Unit,
    onPdfExportClick: () -> Unit,
    onCardSpreadClick: (TransactionItem) -> Unit,
    onTransactionActionClick: (TransactionItem) -> Unit,
) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The header takes the width the buttons leave (the row fills its width otherwise).
            ListRowDescriptionSmall(content.sectionHeader, Modifier.weight(1f))
            Row {
                HistoryButton(content.filterButton.collectState().value, onFiltersClick)
                HistoryButton(content.billingsButton, onBillingsClick)
            }
        }
        // Searching copies the typed text into the request, which loads the list again.
        SearchInput(content.filterTextInputModel, onChange = { presentation.reload() })
        content.clearFilterButton.collectState().value?.let { button ->
            HistoryButton(button) { presentation.resetFilters() }
        }
        Spacer(Modifier.height(spacing().vertical.small))

        // Each new request (search text, filters) starts a new load of the list.
        val request = presentation.requestState.collectState().value as TransactionHistoryRequest
        val task = remember(presentation, request) { presentation.load(request) }
        renderContext.SkeletonLoading(
            task,
            key = request,
            skeleton = {
                ListHeaderHistoryLoading()
                historyCaptionLoading()
            },
        ) { list ->
            PagingList(renderContext, list as EmptyStateSection, paginationEnabled = true) { _, section ->
                if (section is TransactionListModel.ListSection) {
                    HistorySection(section, onTransactionClick, onCardSpreadClick)
                }
            }
        }

        Spacer(Modifier.height(spacing().vertical.medium))
        ListRowDescriptionSmall(content.downloadTransactionSection.headerText)
        ListRowDescriptionSmall(content.downloadTransactionSection.contentText)
        HistoryButton(content.downloadTransactionSection.button, onPdfExportClick)
    }
}

@Composable
private fun HistoryButton(button: TextAction, onClick: () -> Unit) {
    LinkButton(button.text, enabled = button.isEnabled.collectState().value, onClick = onClick)
}

/**
 * One dated section: the date, then its transactions. A tap on a row opens its details, its
 * installments button the spread screen.
 */
@Composable
private fun HistorySection(
    section: TransactionListModel.ListSection,
    onTransactionClick: (TransactionItem) -> Unit,
    onCardSpreadClick: (TransactionItem) -> Unit,
) {
    ListRowDescriptionSmall(section.title)
    section.transactions.forEach { item ->
        ListHistoryOperation(
            historyItem = item,
            onClickListener = { onTransactionClick(item) },
            onInstallmentsClickListener = { onCardSpreadClick(item) },
        )
    }
}
