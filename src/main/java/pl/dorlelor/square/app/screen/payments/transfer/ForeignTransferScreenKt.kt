/*
 * Renders the foreign transfer screen: a skeleton stands in until the presentation's amount task
 * has a result, and then the loaded model drives the whole form. One scroll state is created for
 * the loaded content and handed to both the instant onboarding feature and the scrollable column,
 * so they share one scroll position. Inside the column, two effects listen for the model's
 * transfer-type dialog and snackbar events before the form is drawn. Each form callback becomes a
 * navigation call fed by the presentation or the session. The private helpers below adapt these
 * calls to narrower parameter types, mostly by casting.
 */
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

/**
 * Public entry point; all the work is in Form, which takes the same presentation.
 */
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
    // This resolves to the local overload below, which casts the loaded value to
    // ForeignTransferModel, so any other result type from the amount task throws
    // ClassCastException instead of rendering.
    SkeletonLoading(
        state = presentation.amountState,
        loadingContent = ForeignTransferSkeleton.content,
        contentAfterLoading = { model ->
            val scrollState = rememberScrollState()

            SetupFeature<InstantOnboardingFeature> {
                // The outer render context is passed explicitly because the helper takes the
                // feature as its receiver and the context as a plain argument.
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
                // A transfer type chosen in the model's dialog goes back to the presentation
                // through showMainTransfer.
                HandleFormChanges(
                    publishObservable = model.changeTransferTypeDialog,
                    changeTransferType = {
                        presentation.showMainTransfer(it)
                    },
                )

                // The publish helper casts each event to SnackbarModel, so an event of any other
                // type throws at this point.
                PublishObservableEffect(
                    observable = model.snackbarMessage,
                    handleEvent = {
                        getNavFeature().publish(it) {}
                    },
                )

                // The callbacks here are named for what they open, and the adapter at the end of
                // the file renames them to the form's click parameters.
                ForeignTransferForm(
                    model = model,
                    openRates = {
                        navigateToForeignRates(getSession().handle(it))
                    },
                    openAuthorization = {
                        openAuthorizationFlow(presentation.titleState)
                    },
                    openFeePicker = {
                        openSinglePicker(pickPresentation = presentation.feeState)
                    },
                    openRatePicker = {
                        openSinglePicker(pickPresentation = presentation.rateState)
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

// The foreign transfer screen's names for what its presentation, the form and the navigation hold, as the domestic
// transfer screen (DomesticTransferScreenKt) joins the same parts: the loaded model is the ForeignTransferModel the
// amount task yields, a published snackbar is shown with an empty retry, the rates table for a tapped row comes from
// the session (as the bundle consent screen opens it), the external service is the presentation's screen presenter. The form's callbacks go in its order: the presentation's
// fee state is the form's country picker, its rate state the currency picker and its currency picker the bank picker
// (ForeignTransferPresenter).

private object ForeignTransferSkeleton {
    /** The transfer form's skeleton (recipient section, amount and date inputs). */
    val content: @Composable () -> Unit = { pl.dorlelor.square.ui.screen.transfer.TransferSkeleton() }
}

/**
 * Narrows the generic loader's untyped result to the foreign transfer model before it reaches
 * contentAfterLoading.
 */
@Composable
private fun RenderContext.SkeletonLoading(
    state: pl.dorlelor.square.app.common.domain.GuardedTask,
    loadingContent: @Composable () -> Unit,
    contentAfterLoading: @Composable (pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferModel) -> Unit,
) = SkeletonLoading(single = state, skeleton = loadingContent) {
    contentAfterLoading(it as pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferModel)
}

/**
 * Swaps receivers: the feature is the receiver here, and inside with the render context becomes
 * the receiver, so the inner showOnboarding sees both.
 */
private fun InstantOnboardingFeature.showOnboarding(
    renderContext: RenderContext,
    onBoarding: pl.dorlelor.square.app.feature.instantonboarding.OnboardingFlow?,
    scrollState: androidx.compose.foundation.ScrollState,
) = with(renderContext) { showOnboarding(onBoarding, scrollState) }

/**
 * Adapts the star-projected state holder to a callback that takes Any, passing each emitted value
 * on unchanged.
 */
@Composable
private fun PublishObservableEffect(
    observable: pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder<*>,
    handleEvent: (Any) -> Unit,
) = PublishObservableEffect(stateHolder = observable) { handleEvent(it) }

/**
 * onRetrySuccess is passed on as given, and the cast throws ClassCastException for anything that
 * is not a SnackbarModel.
 */
private fun pl.dorlelor.square.ui.nav.feature.SnackbarFeature.publish(snackbar: Any, onRetrySuccess: (Any?) -> Unit) =
    showSnackbarRetry(snackbar as pl.dorlelor.square.app.widget.SnackbarModel, onRetrySuccess)

/**
 * This is a safe cast, so a placeholder that is not an ExchangeRatesTableContract gives null to
 * createExchangeRatesPresenter instead of throwing.
 */
private fun pl.dorlelor.square.app.common.session.AppComponent.handle(item: pl.dorlelor.square.app.widget.Placeholder) =
    createExchangeRatesPresenter(item as? pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableContract)

/**
 * Named-argument adapter over the imported recipient picker navigation.
 */
private fun RenderContext.navigateToRecipientPicker(
    model: pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView,
) = navigateToRecipientPicker(presentation = model)

/**
 * The presenter built here from the tapped placeholder is what navigateToExternalService receives.
 */
private fun ForeignTransferView.createExternalServicePresenter(item: pl.dorlelor.square.app.widget.Placeholder) =
    createScreenPresenter(item)

/**
 * Maps each screen callback one to one onto a click parameter of the shared form, and passes the
 * model through unchanged.
 */
@Composable
private fun ForeignTransferForm(
    model: pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferModel,
    openRates: (pl.dorlelor.square.app.widget.Placeholder) -> Unit,
    openAuthorization: () -> Unit,
    openFeePicker: () -> Unit,
    openRatePicker: () -> Unit,
    openCurrencyPicker: () -> Unit,
    openRecipientPicker: () -> Unit,
    openExternalService: (pl.dorlelor.square.app.widget.Placeholder) -> Unit,
) = ForeignTransferForm(
    model = model,
    onForeignRatesAndFeesClick = openRates,
    onSubmitClick = openAuthorization,
    onRecipientCountryClick = openFeePicker,
    onTransferCurrencyClick = openRatePicker,
    onRecipientBankClick = openCurrencyPicker,
    onRecipientNameClick = openRecipientPicker,
    onCurrencySelected = openExternalService,
)
