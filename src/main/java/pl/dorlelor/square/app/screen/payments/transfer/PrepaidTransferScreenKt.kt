/*
 * Shows the prepaid transfer form once the presentation's amount value has loaded, with a skeleton
 * shown until then. A single remembered scroll state is shared by the instant onboarding feature
 * and the tooltip column, so onboarding follows the form's scrolling. The form's first action goes
 * through handleEffect. handleEffect asks the presentation for the next step and sends the user to
 * a PDF reader, an authorization flow or a recipient picker, or does nothing. The second action
 * opens an external service screen.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidTransferForm as PrepaidTransferFormModel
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

@Composable
fun RenderContext.PrepaidTransferScreen(
    presentation: PrepaidTransferView,
) {
    // The loaded value is cast to the form model, which throws ClassCastException if it has any
    // other type.
    SkeletonLoading(
        single = presentation.amount,
        skeleton = PrepaidTransferComposables.skeleton,
    ) { prepaidTransferForm ->
        prepaidTransferForm as PrepaidTransferFormModel
        // Remembered inside the loaded content, so it survives recomposition and is created only
        // once the form exists.
        val scrollState = rememberScrollState()

        // Configures the InstantOnboardingFeature with the onboarding data from the form and the
        // same scroll state the column uses.
        SetupFeature<InstantOnboardingFeature> {
            showOnboarding(
                onboarding = prepaidTransferForm.instantOnboarding,
                scrollState = scrollState
            )
        }

        // Uses only vertical padding, taken from the theme's screen padding for both top and
        // bottom.
        TooltipScrollableColumn(
            modifier = Modifier
                .fillMaxWidth(),
            contentPadding = PaddingValues(
                top = getPadding().screen.vertical,
                bottom = getPadding().screen.vertical,
            ),
            scrollState = scrollState
        ) {
            // onFirstAction is routed through handleEffect. onSecondAction opens the external service
            // screen with a presenter built from the same value.
            PrepaidTransferForm(
                model = prepaidTransferForm,
                onFirstAction = { pdf ->
                    handleEffect(this@PrepaidTransferScreen, presentation, pdf)
                },
                onSecondAction = { pdf ->
                    navigateToExternalService(
                        this@PrepaidTransferScreen,
                        presentation.createScreenPresenter(pdf)
                    )
                }
            )
        }
    }
}

private fun handleEffect(
    renderContext: RenderContext,
    presentation: PrepaidTransferView,
    pdf: Placeholder,
) {
    // createScreen maps the placeholder to a step. Each branch then navigates from the passed
    // render context, which is the screen's own context.
    when (val new = presentation.createScreen(pdf)) {
        is PrepaidTransferStep.PdfPreview -> renderContext.navigateToPdfReader(new.presentation)

        is PrepaidTransferStep.Proceed -> renderContext.openAuthorizationFlow(new.proceed)

        is PrepaidTransferStep.SinglePickerSelection -> renderContext.navigateToRecipientPicker(new.presentation)

        // Dismiss is matched as a single value and leaves the screen as it is.
        PrepaidTransferStep.Dismiss -> Unit
    }
}
