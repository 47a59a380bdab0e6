package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidTransferStep
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidTransferView
import pl.dorlelor.square.app.nav.feature.InstantOnboardingFeature
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.pdf.navigateToPdfReader
import pl.dorlelor.square.app.screen.picker.navigateToRecipientPicker
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.transfer.PrepaidTransferForm
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.app.nav.SetupFeature

/**
 * Shows the form skeleton until presentation.amount yields form data, then renders the scrollable
 * prepaid transfer form.
 */
@Composable
fun RenderContext.PrepaidTransferScreen(
    presentation: PrepaidTransferView,
) {
    SkeletonLoading(
        bindTo = presentation.amount,
        loading = PrepaidTransferComposables.lambda1,
    ) { prepaidTransferForm ->
        val ss = rememberScrollState()

        SetupFeature<InstantOnboardingFeature> {
            showOnboarding(
                renderContext = this@PrepaidTransferScreen,
                data = prepaidTransferForm.instantOnboarding,
                scrollState = ss
            )
        }

        TooltipScrollableColumn(
            modifier = Modifier
                .fillMaxWidth(),
            contentPadding = PaddingValues(
                top = getPadding().screen.vertical,
                bottom = getPadding().screen.vertical,
            ),
            state = ss
        ) {
            // onEffect is routed through handleEffect. onExternal opens the external service
            // screen with a presenter built from the same value.
            PrepaidTransferForm(
                formData = prepaidTransferForm,
                onEffect = { pdf ->
                    handleEffect(this@PrepaidTransferScreen, presentation, pdf)
                },
                onExternal = { pdf ->
                    navigateToExternalService(
                        renderContext = this@PrepaidTransferScreen,
                        view = presentation.createExternalPresenter(pdf)
                    )
                }
            )
        }
    }
}

/**
 * Turns the step chosen by the presentation into a navigation call. Dismiss leaves the current
 * screen in place.
 */
private fun handleEffect(
    renderContext: RenderContext,
    presentation: PrepaidTransferView,
    pdf: Placeholder,
) {
    when (val new = presentation.createScreen(pdf)) {
        is PrepaidTransferStep.PdfPreview -> navigateToPdfReader(renderContext, new.pdf)

        is PrepaidTransferStep.Proceed -> openAuthorizationFlow(renderContext, new.pdf)

        is PrepaidTransferStep.SinglePickerSelection -> navigateToRecipientPicker(renderContext, new.pdf)

        PrepaidTransferStep.Dismiss -> Unit
    }
}
