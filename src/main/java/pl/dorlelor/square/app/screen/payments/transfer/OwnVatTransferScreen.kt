/*
 * Renders the own VAT transfer form inside a skeleton loader that follows the presentation's
 * amount state, and connects the form's callbacks to navigation through the render context. Until
 * the amount is loaded a separate loading lambda is shown; after that the model is cast and drawn
 * in a scrollable column.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation.OwnVatTransferModel
import pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation.OwnVatTransferView
import pl.dorlelor.square.app.screen.datepicker.pushDatePicker
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.transfer.OwnVatTransferForm
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
private fun Form(renderContext: RenderContext, presentation: OwnVatTransferView) {
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
        state = presentation.amount,
        loading = OwnVatTransferSingletons.loadingContent
    ) { model ->
        model as OwnVatTransferModel
        // The cast above assumes the loaded state holds an OwnVatTransferModel; any other type
        // throws a ClassCastException.
        TooltipScrollableColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                top = getPadding().spacing.large,
                bottom = getPadding().spacing.large
            )
        ) {
            // Continue opens the result picker for the presentation's recipient, a date tap pushes
            // the presentation's date picker, and an item tap opens an external service with a
            // presenter built from that item's placeholder.
            OwnVatTransferForm(
                model,
                onContinueClick = { openResultPicker(renderContext, presentation.recipient) },
                onDateClick = { renderContext.pushDatePicker(presentation.datePicker) },
                onItemClick = { placeholder ->
                    renderContext.navigateToExternalService(
                        presentation.createScreenPresenter(placeholder)
                    )
                }
            )
        }
    }
}

@Composable
fun RenderContext.OwnVatTransferScreen(presentation: OwnVatTransferView) {
    Form(this, presentation)
}
