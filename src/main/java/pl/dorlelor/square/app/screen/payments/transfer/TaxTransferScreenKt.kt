/*
 * Renders the tax transfer form for a TaxTransferView: once presentation.amount supplies a model,
 * it is cast to TaxTransferFormModel and drawn inside a scrollable tooltip column. One scroll
 * state is shared by that column and the instant onboarding setup, so both act on the same scroll
 * position. Each form callback passes a value taken from the presentation to a navigation helper:
 * authorization, single pickers, date picker, recipient picker or external service.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferFormModel
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferView
import pl.dorlelor.square.app.nav.feature.InstantOnboardingFeature
import pl.dorlelor.square.app.screen.datepicker.pushDatePicker
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.picker.navigateToRecipientPicker
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.transfer.TaxTransferForm
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.app.nav.SetupFeature

@Composable
fun RenderContext.TaxTransferScreen(presentation: TaxTransferView) {
    Form(presentation)
}

@Composable
private fun RenderContext.Form(presentation: TaxTransferView) {
    // The skeleton slot is an empty lambda, so no placeholder content is supplied while loading;
    // the unchecked cast below throws ClassCastException if amount ever yields a model of another
    // type.
    SkeletonLoading(
        single = presentation.amount,
        skeleton = {}
    ) { model ->
        model as TaxTransferFormModel
        // rememberScrollState keeps the position across recompositions, and this one instance is
        // handed to both onboarding and the column.
        val scrollState = rememberScrollState()
        // Lets the onboarding feature scroll the form while it highlights fields.
        SetupFeature<InstantOnboardingFeature> { this@Form.showOnboarding(model.onboarding, scrollState) }
        // Only vertical screen padding is applied, at top and bottom; horizontal padding is left
        // to the form.
        TooltipScrollableColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(top = getPadding().screen.vertical, bottom = getPadding().screen.vertical),
            scrollState = scrollState
        ) {
            // Results from the change-transfer-type dialog are forwarded to
            // presentation.setPresenter.
            HandleFormChanges(model.changeTransferTypeDialog) { presentation.setPresenter(it) }
            // onTaxOfficeClick does nothing while presentation.total is null, so the picker opens only
            // when a total exists.
            TaxTransferForm(
                model = model,
                onConfirmClick = { openAuthorizationFlow(presentation.recipient) },
                onFormTypeClick = { openSinglePicker(presentation.summary) },
                onTaxOfficeClick = { presentation.total?.let { openSinglePicker(it) } },
                onDateClick = { pushDatePicker(presentation.datePicker) },
                onRecipientClick = { navigateToRecipientPicker(presentation.recipientPicker) },
                onSourceSelected = {
                    navigateToExternalService(presentation.createScreenPresenter(it))
                }
            )
        }
    }
}
