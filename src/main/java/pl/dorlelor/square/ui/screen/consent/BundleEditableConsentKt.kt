/*
 * Draws the editable consent screen for a bundle of transfers inside consentView, which gets the
 * accept and cancel callbacks and takes enabled as shouldHandleBackNavigation. Its content shows a
 * source account picker, an owner name picker fed the current owner and its options, and then
 * DataSection. DataSection puts the data list, a header row and one row per bundle item into one
 * card and passes clicks out: a bundle row yields its position. The summary consent screen reuses
 * DataSection, so a change to it affects both screens.
 */
package pl.dorlelor.square.ui.screen.consent

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.consent.presentation.BundleDetails
import pl.dorlelor.square.app.feature.consent.presentation.BundleEditableConsentModel
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper.DataListModel
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.option.DescriptionThree
import pl.dorlelor.square.ui.widget.list.option.listOptionDescriptionHorizontal
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableContract

@Composable
internal fun RenderContext.BundleEditableConsentContent(
    model: BundleEditableConsentModel,
    enabled: Boolean,
    onProceedClick: () -> Unit,
    onCancelClick: () -> Unit,
    onTransferClick: (idx: Int) -> Unit,
    onForeignRatesAndFeesClick: (ExchangeRatesTableContract) -> Unit,
) {
    consentView(
        shouldHandleBackNavigation = enabled,
        model = model,
        onAcceptClick = onProceedClick,
        onCancelClick = onCancelClick
    ) {
        sourceAccountPicker(model.sourceAccount)
        ownerNamePicker(model.owner, model.ownerOptions)
        ScreenComponent {
            DataSection(
                dataModel = model.dataModel,
                bundleDetails = model.bundleDetails,
                onTransferClick = onTransferClick,
                onForeignRatesAndFeesClick = onForeignRatesAndFeesClick,
            )
        }
    }
}

/**
 * Holds no state of its own: everything it shows comes from dataModel and bundleDetails, and every
 * action leaves through the two callbacks.
 */
@Composable
internal fun DataSection(
    dataModel: DataListModel,
    bundleDetails: BundleDetails,
    onTransferClick: (idx: Int) -> Unit,
    onForeignRatesAndFeesClick: (ExchangeRatesTableContract) -> Unit,
) {
    ComponentCard {
        Column {
            // Only the foreign rates callback goes to the data list. It is handed the rates table
            // a data row names; onTransferClick gets the bundle item indexes.
            dataListSection(
                model = dataModel,
                onItemClick = onForeignRatesAndFeesClick
            )

            // The header row is drawn once, before any item, so an empty items list still shows
            // the header alone.
            listOptionDescriptionHorizontal(header = bundleDetails.header)
            // Each row gets a separator above it, the first one included, and its lambda captures
            // that iteration's index, so with three items a tap on the last calls
            // onTransferClick(2).
            bundleDetails.items.forEachIndexed { index, status ->
                Separators.StartingLeft()
                DescriptionThree(status = status, onClick = { onTransferClick.invoke(index) })
            }
        }
    }
}

// The rows under the argument names the data section passes: the bundle's summary row as header,
// and each transfer's status card as status.
@Composable
private fun listOptionDescriptionHorizontal(header: pl.dorlelor.square.app.widget.AccountNumberModel) =
    listOptionDescriptionHorizontal(model = header)

@Composable
private fun DescriptionThree(status: pl.dorlelor.square.app.widget.StatusCard, onClick: () -> Unit) =
    DescriptionThree(model = status, onClick = onClick)
