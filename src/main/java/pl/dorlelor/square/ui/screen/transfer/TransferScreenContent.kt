package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferScreenModel
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.RetryPriorityViews
import pl.dorlelor.square.app.feature.payments.transfers.CurrencyConversionModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.screen.transfer.rows.AccountNumberRow
import pl.dorlelor.square.ui.screen.transfer.rows.RecipientAddressRow
import pl.dorlelor.square.ui.screen.transfer.rows.RecipientNameRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferAmountRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferCurrencyConversionRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferDateRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferEmailConfirmationRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferFutureRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferSettlementRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferTimeAndCostRow
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.input.text.FormTextInput
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.widget.picker.ProductPickerAccordion

/**
 * The domestic transfer form: the source account, the recipient card, the transfer details card,
 * then the confirm button, which opens the authorization. The currency button runs onActionType,
 * the date row opens the date picker, the recipient row the recipient picker, and links go to
 * externalService.
 */
@Composable
fun DomesticTransferForm(
    viewModel: DomesticTransferScreenModel,
    openAuthorization: () -> Unit,
    onActionType: () -> Unit,
    datePicker: () -> Unit,
    recipientPicker: () -> Unit,
    externalService: (Placeholder) -> Unit,
) {
    // Read during composition because a CompositionLocal cannot be read inside the click lambda.
    val focusManager = LocalFocusManager.current
    Column {
        ScreenComponent {
            ComponentCard {
                ProductPickerAccordion(viewModel.sourceModel, externalService)
            }
        }
        SectionCard {
            ListHeader(viewModel.recipientModel.header)
            Separators.StartingLeft()
            RecipientNameRow(
                viewModel.recipientModel.input.input,
                viewModel.recipientModel.input.action,
                onClick = recipientPicker
            )
            Separators.StartingLeft()
            AccountNumberRow(viewModel.recipientModel.accountNumber)
            Separators.StartingLeft()
            RecipientAddressRow(viewModel.recipientModel.address)
            // The retry and priority options are shown only while the model offers them.
            (viewModel.futureModel.collectAsState().value as? RetryPriorityViews)?.let {
                Separators.StartingLeft()
                TransferFutureRow(it)
            }
        }
        SectionCard {
            ListHeader(viewModel.detailsHeader)
            Separators.StartingLeft()
            FormTextInput(viewModel.transferTitle)
            Separators.StartingLeft()
            TransferAmountRow(
                viewModel.transferAmount,
                viewModel.transferCurrency.collectAsState().value as TextAction,
                onActionType
            )
            (viewModel.currencyConversion.collectAsState().value as? CurrencyConversionModel)?.let {
                Separators.StartingLeft()
                TransferCurrencyConversionRow(it)
            }
            Separators.StartingLeft()
            TransferSettlementRow(viewModel.settlementModel)
            Separators.StartingLeft()
            TransferDateRow(viewModel.transferDate, datePicker)
            (viewModel.timeAndCost.collectAsState().value as? RichText)?.let {
                Separators.StartingLeft()
                TransferTimeAndCostRow(it)
            }
            viewModel.transferTypeModel?.let {
                Separators.StartingLeft()
                TransferEmailConfirmationRow(it)
            }
        }
        Spacer(Modifier.height(getPadding().vertical.large))
        ScreenComponent {
            PrimaryFullWidthButton(
                text = viewModel.confirm.text,
                enabled = viewModel.confirm.isEnabled.collectAsState().value,
                onClick = {
                    openAuthorization()
                    // Drop focus from any input once the form is confirmed.
                    focusManager.clearFocus(true)
                }
            )
        }
    }
}

/**
 * Placeholder of the recipient section of a transfer form: a title bar and four line bars in a
 * card.
 */
@Composable
fun RecipientSectionLoading() {
    ComponentCard(content = ComposableSingletons.detailsSkeleton)
}

/**
 * Skeleton of a domestic transfer form: the pickers, the input section and a block, each in its
 * own ScreenComponent.
 */
@Composable
fun DomesticTransferFormLoading() {
    fullColumnSkeleton(content = ComposableSingletons.formSkeleton)
}

/** The recipient section skeleton in the form the lowered BLIK share screen calls it, with the composer and changed flags passed on. */
object TransferScreenContent {
    private val recipientSectionLoading: @Composable () -> Unit = { RecipientSectionLoading() }

    fun RecipientSectionLoading(composer: androidx.compose.runtime.Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        (recipientSectionLoading as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, changed)
    }
}
