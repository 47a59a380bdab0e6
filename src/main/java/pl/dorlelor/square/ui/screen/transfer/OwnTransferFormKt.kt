/*
 * Compose UI for a transfer between the user's own products, with a loading skeleton and a loading
 * placeholder for its input section. OwnTransferForm stacks a source/destination picker, the
 * TransferDetails card and a confirm button, all fed from one OwnTransferFormModel, and passes
 * clicks up through callbacks. Several model values are read through collectAsState, so rows such
 * as currency conversion, future transfer and time and cost appear, disappear or change as those
 * values change.
 */
package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import pl.dorlelor.square.app.feature.payments.transfers.CurrencyConversionModel
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.RetryPriorityViews
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferFormModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.Dimens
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
import pl.dorlelor.square.ui.view.buttons.PrimaryButton
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.input.text.FormTextInput
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.widget.picker.ProductSourceDestinationPicker

@Composable
internal fun OwnTransferForm(
    model: OwnTransferFormModel,
    onConfirmClick: () -> Unit = {},
    onAmountClick: () -> Unit = {},
    onDateClick: () -> Unit = {},
    onPlaceholderAction: (Placeholder) -> Unit = {},
) {
    // Read during composition because composition locals are only reachable there; the confirm
    // lambda below uses it later, outside composition.
    val focusManager = LocalFocusManager.current

    Column {
        ProductSourceDestinationPicker(
            sourceModel = model.sourceModel,
            destinationModel = model.destinationModel,
            sourceButton = model.swapButton,
            onItemClick = onPlaceholderAction
        )

        TransferDetails(model, onAmountClick, onDateClick)

        Spacer(Modifier.height(padding.base.gap))

        ScreenComponent {
            // The enabled flag is observed rather than read once, so the button recomposes when
            // the model toggles it.
            PrimaryButton(
                text = model.confirm.text,
                enabled = model.confirm.isEnabled.collectAsState().value,
                onClick = {
                    onConfirmClick()
                    // Drop the focus (and with it the keyboard) once confirmed.
                    focusManager.clearFocus(force = true)
                }
            )
        }
    }
}

/**
 * Skeleton for the whole form while its model is not ready; the top and bottom padding reuse the
 * gap and section spacings.
 */
@Composable
fun ownTransferFormLoading() {
    fullColumnSkeleton(
        modifier = Modifier.padding(top = padding.base.gap, bottom = padding.base.section),
        content = OwnTransferFormComposables.fullColumnSkeletonLambda,
    )
}

/**
 * Rows are drawn in a fixed order: header, recipient, title, amount, then the optional conversion
 * and future rows, date, optional time and cost, and optional email confirmation.
 */
@Composable
private fun TransferDetails(
    model: OwnTransferFormModel,
    onAmountAction: () -> Unit,
    onDateAction: () -> Unit
) {
    SectionCard {
        ListHeader(
            model.detailsHeader
        )
        Separators.StartingLeft()
        RecipientNameRow(model.transferRecipient)
        Separators.StartingLeft()
        FormTextInput(model = model.transferTitle)
        Separators.StartingLeft()

        // The currency value is cast to TextAction, so it must hold one whenever this row is
        // composed or the cast throws.
        TransferAmountRow(
            model = model.transferAmount,
            transferCurrency = model.transferCurrency.collectAsState().value as TextAction,
            onClick = onAmountAction
        )

        // Each optional row brings its own leading separator, so a missing row leaves no doubled
        // or dangling separator; a null value skips both.
        model.currencyConversion.collectAsState().value?.let { conversionModel ->
            Separators.StartingLeft()
            TransferCurrencyConversionRow(conversion = conversionModel as CurrencyConversionModel)
        }

        model.futureModel.collectAsState().value?.let { future ->
            Separators.StartingLeft()
            TransferFutureRow(model = future as RetryPriorityViews)
        }

        // The date row is always shown, so its separator is unconditional.
        Separators.StartingLeft()
        TransferDateRow(
            model = model.transferDate,
            action = onDateAction
        )

        model.timeAndCost.collectAsState().value?.let { payOrderDescription ->
            Separators.StartingLeft()
            TransferTimeAndCostRow(payOrderDescription as RichText)
        }

        // Unlike the rows above, transferConfig is read directly and not observed, so only a
        // recomposition triggered by something else shows a change to it.
        model.transferConfig?.let { config ->
            Separators.StartingLeft()
            TransferEmailConfirmationRow(model = config)
        }
    }
}

/**
 * Three field-height shimmer bars separated by item padding.
 */
@Composable
internal fun TransferInputSectionLoading() {
    ComponentCard {
        Shimmer(modifier = Modifier.fillMaxWidth().height(Dimens.fieldHeight))
        Spacer(Modifier.padding(padding.base.item))
        Shimmer(modifier = Modifier.fillMaxWidth().height(Dimens.fieldHeight))
        Spacer(Modifier.padding(padding.base.item))
        Shimmer(modifier = Modifier.fillMaxWidth().height(Dimens.fieldHeight))
    }
}
