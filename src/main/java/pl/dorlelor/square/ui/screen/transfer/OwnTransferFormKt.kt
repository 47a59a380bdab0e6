package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferFormModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.screen.transfer.rows.RecipientNameRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferAmountRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferCurrencyConversionRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferDateRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferEmailConfirmationRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferFutureRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferTimeAndCostRow
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.PrimaryButtons
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.input.text.FormTextInput
import pl.dorlelor.square.ui.widget.list.header.ListHeaders
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.widget.picker.ProductSourceDestinationPicker

/**
 * Every callback defaults to a no-op, so callers can pass only the actions they handle.
 */
@Composable
internal fun OwnTransferForm(
    model: OwnTransferFormModel,
    onConfirmClick: () -> Unit = {},
    onAmountClick: () -> Unit = {},
    onDateClick: () -> Unit = {},
    onPlaceholderAction: (Placeholder) -> Unit = {},
) {
    // Read here because CompositionLocals can only be read during composition, and the click
    // lambda below runs outside it.
    val focusManager = LocalFocusManager.current

    Column {
        ProductSourceDestinationPicker(
            sourceModel = model.sourceModel,
            destinationModel = model.destinationModel,
            swapButton = model.swapButton,
            onAction = onPlaceholderAction
        )

        TransferDetails(model, onAmountClick, onDateClick)

        Spacer(Modifier.height(padding.base.gap))

        ScreenComponent {
            PrimaryButtons.Primary(
                text = model.confirmButton.text,
                enabled = model.confirmButton.isEnabled.collectAsState().value,
                onClick = {
                    onConfirmClick()
                    // Drop the focus (and with it the keyboard) once confirmed.
                    focusManager.clearFocus(force = true)
                }
            )
        }
    }
}

@Composable
fun ownTransferFormLoading() {
    fullColumnSkeleton(
        modifier = Modifier.padding(top = padding.base.gap, bottom = padding.base.section),
        content = OwnTransferFormComposables.fullColumnSkeletonLambda,
    )
}

@Composable
private fun TransferDetails(
    model: OwnTransferFormModel,
    onAmountAction: () -> Unit,
    onDateAction: () -> Unit
) {
    SectionCard {
        ListHeaders.Fourth(
            title = model.detailsHeader
        )
        Separators.StartingLeft()
        RecipientNameRow.Render(model.transferRecipient)
        Separators.StartingLeft()
        FormTextInput.ClearableField(model = model.transferTitle)
        Separators.StartingLeft()

        TransferAmountRow.Render(
            model = model.transferAmount,
            currency = model.transferCurrency.collectAsState().value,
            onAction = onAmountAction
        )

        // Each optional row draws its own leading separator inside the let, so a null value leaves
        // no orphan separator or empty gap in the card.
        model.currencyConversion.collectAsState().value?.let { conversionModel ->
            Separators.StartingLeft()
            TransferCurrencyConversionRow.Render(model = conversionModel)
        }

        model.futureModel.collectAsState().value?.let { future ->
            Separators.StartingLeft()
            TransferFutureRow.Render(model = future)
        }

        // Always drawn, because the amount row above is always present and the date row needs its
        // divider.
        Separators.StartingLeft()
        TransferDateRow.Render(
            model = model.transferDate,
            onAction = onDateAction
        )

        model.timeAndCost.collectAsState().value?.let { payOrderDescription ->
            Separators.StartingLeft()
            TransferTimeAndCostRow.Render(payOrderDescription)
        }

        // Unlike the rows above, this is a plain nullable property rather than a flow, so the row
        // shows or hides only when a new model is passed in.
        model.transferConfig?.let { config ->
            Separators.StartingLeft()
            TransferEmailConfirmationRow.Render(model = config)
        }
    }
}

@Composable
internal fun TransferInputSectionLoading() {
    // Three tall skeleton lines separated by item padding show while the form model is loading.
    ComponentCard {
        Skeleton(modifier = Modifier.height(SkeletonTokens.lineTall))
        Spacer(Modifier.padding(padding.base.item))
        Skeleton(modifier = Modifier.height(SkeletonTokens.lineTall))
        Spacer(Modifier.padding(padding.base.item))
        Skeleton(modifier = Modifier.height(SkeletonTokens.lineTall))
    }
}
