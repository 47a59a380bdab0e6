/*
 * Renders the VAT transfer form: VatTransferScreen hands off to Form, which uses SkeletonLoading
 * on presentation.totalAmount with VatTransferSingletons.content as the skeleton, and gets the
 * loaded value in its content lambda. Form then sets up instant onboarding and lays the form out
 * in a scrollable column. Its callbacks route each user action to the matching picker, date
 * picker, authorization flow or external service on the presentation.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransferModel
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransfersView
import pl.dorlelor.square.app.nav.SetupFeature
import pl.dorlelor.square.app.nav.feature.InstantOnboardingFeature
import pl.dorlelor.square.app.screen.datepicker.pushDatePicker
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.picker.navigateToRecipientPicker
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.transfer.vatTransferForm
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * Entry point for the VAT transfer form.
 */
@Composable
fun RenderContext.VatTransferScreen(presentation: VatTransfersView) {
    Form(presentation)
}

@Composable
private fun RenderContext.Form(presentation: VatTransfersView) {
    // The loaded value is cast to VatTransferModel, so any other type throws a ClassCastException.
    SkeletonLoading(
        single = presentation.totalAmount,
        skeleton = VatTransferSingletons.content,
    ) { model ->
        model as VatTransferModel
        // The scroll state is shared with the onboarding setup and the column.
        val scrollState = rememberScrollState()
        // The this@Form label targets the outer RenderContext receiver rather than any receiver
        // the SetupFeature lambda may bring.
        SetupFeature<InstantOnboardingFeature> { this@Form.showOnboarding(model.instantOnboardingModel, scrollState) }
        // Pads the content vertically by the theme's content padding, top and bottom.
        TooltipScrollableColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(top = getPadding().content.vertical, bottom = getPadding().content.vertical),
            scrollState = scrollState,
        ) {
            // Whatever the transfer type dialog yields is forwarded to presentation.showTransfer.
            HandleFormChanges(model.changeTransferTypeDialog) { presentation.showTransfer(it) }
            // Keying remember on the render context and the presentation keeps each callback's
            // identity across recompositions and rebuilds it only when either key changes.
            val onVatRate = remember(this@Form, presentation) { { openAuthorizationFlow(presentation.vatRate) } }
            val onDatePicker = remember(this@Form, presentation) { { pushDatePicker(presentation.datePicker) } }
            val onRecipientPicker = remember(this@Form, presentation) {
                { navigateToRecipientPicker(presentation.recipientPicker) }
            }
            // A new screen presenter is created from the given placeholder on each call.
            val onExternalService = remember(this@Form, presentation) {
                { placeholder: Placeholder -> navigateToExternalService(presentation.createScreenPresenter(placeholder)) }
            }
            vatTransferForm(model, onVatRate, onDatePicker, onRecipientPicker, onExternalService)
        }
    }
}
