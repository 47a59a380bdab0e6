/*
 * Renders the own-transfer form, showing a skeleton loader until the amount model arrives. The
 * public screen sets the header title and then draws the form. Once loaded, one scroll state is
 * shared by the instant onboarding setup and the tooltip column, so the onboarding can work with
 * the same scroll position the user sees. The form's click callbacks each open a different screen
 * through the render context: a result picker, a single pick, a date picker or an external
 * service.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferFormModel
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferView
import pl.dorlelor.square.app.nav.feature.InstantOnboardingFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.datepicker.pushDatePicker
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.picker.navigateToSinglePick
import pl.dorlelor.square.ui.currentPaddings
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.transfer.DomesticTransferFormLoading
import pl.dorlelor.square.ui.screen.transfer.OwnTransferForm
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.app.nav.SetupFeature

@Composable
private fun Form(
    m: RenderContext,
    o: OwnTransferView,
) {
    // The loaded value is cast to OwnTransferFormModel, so any other model type fails here with a
    // ClassCastException.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(o.amount, loading = { DomesticTransferFormLoading() }) { model ->
        model as OwnTransferFormModel
        val scrollState = rememberScrollState()
        // Onboarding gets the column's scroll state, which is why the state is created before both
        // and passed to each.
        m.SetupFeature<InstantOnboardingFeature> {
            m.showOnboarding(model.instantOnboarding, scrollState)
        }
        TooltipScrollableColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(top = currentPaddings.spacing.large, bottom = currentPaddings.spacing.large),
            scrollState = scrollState,
        ) {
            // The amount click opens the single pick with the recipient picker, and the
            // placeholder action builds its presenter from the clicked value.
            OwnTransferForm(
                model = model,
                onConfirmClick = { openResultPicker(m, o.recipient) },
                onAmountClick = { navigateToSinglePick(m, o.recipientPicker) },
                onDateClick = { m.pushDatePicker(o.datePicker) },
                onPlaceholderAction = { navigateToExternalService(m, o.createScreenPresenter(it)) },
            )
        }
    }
}

@Composable
fun RenderContext.OwnTransferScreen(
    presentation: OwnTransferView,
) {
    // The title is set before the form is drawn, so the header is in place while the skeleton is
    // still showing.
    setupTitle(presentation.header)
    Form(this, presentation)
}
