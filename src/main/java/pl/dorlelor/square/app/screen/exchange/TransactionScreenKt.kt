package pl.dorlelor.square.app.screen.exchange

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form.FormAction
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form.TransactionFormView
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form.TransactionFormView2
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form.TransactionTabConfiguration
import pl.dorlelor.square.app.nav.navigator
import pl.dorlelor.square.app.screen.activation.openActivation
import pl.dorlelor.square.app.screen.externalservice.openExternalService
import pl.dorlelor.square.app.screen.handleFlowResult
import pl.dorlelor.square.app.screen.picker.navigateToSinglePick
import pl.dorlelor.square.app.screen.showAuthorizationResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.SnackbarFeature
import pl.dorlelor.square.ui.screen.exchange.TransactionForm
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.widget.loader.LoaderSection

@Composable
fun RenderContext.TransactionScreen(
    presentation: TransactionFormView2,
    transactionsConfigurationState: Flow<TransactionTabConfiguration?>
) {
    Column(
        modifier = Modifier
            .padding(top = appTheme().spacing.screenTop, bottom = appTheme().spacing.screenBottom)
    ) {
        Form(presentation, transactionsConfigurationState)
    }
}

@Composable
private fun RenderContext.Form(
    presentation: TransactionFormView2,
    transactionsConfigurationState: Flow<TransactionTabConfiguration?>
) {
    // The empty loading slot means nothing is drawn while the presentation reports loading.
    LoaderSection(state = presentation.isLoading, loading = { }) { model ->
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
        ) {
            TransactionForm(
                model,
                { handleSubmit(presentation, it) },
                { openExternalService(presentation.externalService(it)) },
                { openCurrencyPicker(presentation.sourcePicker()) },
                { openCurrencyPicker(presentation.targetPicker()) },
                { openActivation(presentation.activationRequest()) }
            )

            PublishObservableEffect(model.snackbar) {
                navigator.publish(it) { }
            }

            // Called inside the loaded content, so collection starts with the form content rather
            // than with the screen.
            ListenForConfigurationChange(presentation, transactionsConfigurationState)
        }
    }
}

// Forwards every non-null configuration to the presentation while the lifecycle is at least STARTED.
@Composable
private fun ListenForConfigurationChange(
    presentation: TransactionFormView2,
    transactionsConfigurationState: Flow<TransactionTabConfiguration?>
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed only on the flow instance: passing a different flow restarts collection, while a new
    // emission on the same flow does not.
    LaunchedEffect(transactionsConfigurationState) {
        // Collection is cancelled when the lifecycle drops below STARTED and started again on
        // return, so the presentation can receive the same configuration more than once and must
        // tolerate repeats.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            transactionsConfigurationState.collect {
                // Null emissions are skipped, so the presentation keeps whatever configuration it
                // last received.
                if (it != null) {
                    presentation.onConfigurationChanged(it)
                }
            }
        }
    }
}

// Opens the authorization screen when submitting the form requires it.
private fun RenderContext.handleSubmit(
    presentation: TransactionFormView2,
    item: Placeholder
) {
    when (val action = presentation.submit(item)) {
        is FormAction.ActionEvent -> navigator.openAuthorization(action.request) { result ->
            showAuthorizationResult(result)
        }
        // No further navigation happens after a submit that needs no authorization.
        FormAction.Idle -> Unit
    }
}

// The form contract's members under the names this screen reads (TransactionFormPresenter says what each is).

/** The task that loads the form model the transaction form draws. */
private val TransactionFormView2.isLoading get() = loadingState

/** The details of the currency the tapped entity stands for, shown as an external service. */
private fun TransactionFormView2.externalService(entity: Placeholder) = getRateDetails(entity)

/** The picker of the currency sold. */
private fun TransactionFormView2.sourcePicker() = fromCurrencyPicker

/** The picker of the currency bought. */
private fun TransactionFormView2.targetPicker() = toCurrencyPicker

/** The agreement the exchange needs before it can be used (the activation step). */
private fun TransactionFormView2.activationRequest() = agreementView

private fun TransactionFormView2.onConfigurationChanged(configuration: TransactionTabConfiguration) = showResult(configuration)

private fun TransactionFormView2.submit(item: Placeholder) = createSummary(item)

/** The task that registers the transaction; its result is the summary to show. */
private val FormAction.ActionEvent.request get() = action

/** The transaction form over the loaded model (the form model the loading task yields). */
@Composable
private fun TransactionForm(
    model: Any?,
    onClick: (Placeholder) -> Unit,
    onCreateAccountClick: (Placeholder) -> Unit,
    onSelectSourceCurrencyClick: () -> Unit,
    onSelectDestinationCurrencyClick: () -> Unit,
    onDismiss: (() -> Unit)?,
) = TransactionForm(
    model as TransactionFormView,
    onClick,
    onCreateAccountClick,
    onSelectSourceCurrencyClick,
    onSelectDestinationCurrencyClick,
    onDismiss,
)

/** The form's snackbar holder. */
private val Any?.snackbar get() = (this as TransactionFormView).snackbarError

/** Each snackbar is shown with the retry handler given. */
private fun SnackbarFeature.publish(snackbar: Any, onRetry: (Any?) -> Unit) =
    showSnackbarRetry(snackbar as pl.dorlelor.square.app.widget.SnackbarModel, onRetry)

/** The currency's details open as an external service screen. */
private fun RenderContext.openExternalService(presentation: pl.dorlelor.square.app.feature.external.presentation.ExternalScreen) =
    pl.dorlelor.square.app.screen.externalservice.navigateToExternalService(this, presentation)

/** The currency picker opens as a single pick screen. */
private fun RenderContext.openCurrencyPicker(presentation: pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView) =
    navigateToSinglePick(presentation)

/** Runs the registration with the feature's default error handling and hands its summary result on. */
private fun SnackbarFeature.openAuthorization(
    task: pl.dorlelor.square.app.common.domain.GuardedTask,
    onResult: (pl.dorlelor.square.app.feature.authorization.presentation.result.SummaryPresentationResult) -> Unit,
) = load(task, doOnSuccess = { onResult(it as pl.dorlelor.square.app.feature.authorization.presentation.result.SummaryPresentationResult) })

/** A summary result goes through the flow result handler (a currency exchange result shows its summary). */
private fun RenderContext.showAuthorizationResult(
    result: pl.dorlelor.square.app.feature.authorization.presentation.result.SummaryPresentationResult,
) = handleFlowResult(result)
