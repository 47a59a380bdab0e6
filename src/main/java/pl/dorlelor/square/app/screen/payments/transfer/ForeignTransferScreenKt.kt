package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferView
import pl.dorlelor.square.app.nav.SetupFeature
import pl.dorlelor.square.app.nav.feature.InstantOnboardingFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getSession
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.payments.transfer.rates.navigateToForeignRates
import pl.dorlelor.square.app.screen.picker.navigateToRecipientPicker
import pl.dorlelor.square.app.screen.picker.navigateToSinglePick
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.screen.transfer.ForeignTransferForm
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
fun RenderContext.ForeignTransferScreen(
    presentation: ForeignTransferView,
) {
    Form(presentation)
}

@Composable
private fun RenderContext.Form(
    presentation: ForeignTransferView,
) {
    // Everything inside contentAfterLoading composes only once amountState holds a loaded model;
    // until then ForeignTransferSkeleton is shown instead.
    SkeletonLoading(
        state = presentation.amountState,
        loadingContent = ForeignTransferSkeleton.content,
        contentAfterLoading = { model ->
            val scrollState = rememberScrollState()

            SetupFeature<InstantOnboardingFeature> {
                // showOnboarding receives the same scrollState as the column below, so onboarding
                // and the form refer to one scroll position.
                showOnboarding(
                    this@Form,
                    onBoarding = model.instantOnboarding,
                    scrollState = scrollState,
                )
            }

            TooltipScrollableColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(
                    top = getPadding()
                        .section.medium,
                    bottom = getPadding()
                        .section.medium,
                ),
                scrollState = scrollState,
            ) {
                // HandleFormChanges reports through showTransferType, and each value is forwarded
                // to presentation.showMainTransfer.
                HandleFormChanges(
                    changeTransferTypeDialog = model.changeTransferTypeDialog,
                    showTransferType = {
                        presentation.showMainTransfer(it)
                    },
                )

                // Each snackbar event is published through the navigation feature; the trailing
                // lambda is left empty.
                PublishObservableEffect(
                    observable = model.snackbarMessage,
                    handleEvent = {
                        getNavFeature().publish(it) {}
                    },
                )

                // The fee, rate, currency and recipient pickers open on states held by the
                // presentation rather than the loaded model. The rates target is first passed
                // through the session's handle.
                ForeignTransferForm(
                    model = model,
                    openRates = {
                        navigateToForeignRates(getSession().handle(it))
                    },
                    openAuthorization = {
                        openAuthorizationFlow(presentation.titleState)
                    },
                    openFeePicker = {
                        openSinglePicker(model = presentation.feeState)
                    },
                    openRatePicker = {
                        openSinglePicker(model = presentation.rateState)
                    },
                    openCurrencyPicker = {
                        navigateToSinglePick(presentation.currencyPicker)
                    },
                    openRecipientPicker = {
                        navigateToRecipientPicker(
                            model = presentation.recipientPicker,
                        )
                    },
                    openExternalService = {
                        navigateToExternalService(
                            presentation.createExternalServicePresenter(it),
                        )
                    },
                )
            }
        },
    )
}
