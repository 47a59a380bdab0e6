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
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form.TransactionTabConfiguration
import pl.dorlelor.square.app.nav.navigator
import pl.dorlelor.square.app.screen.activation.openActivation
import pl.dorlelor.square.app.screen.externalservice.openExternalService
import pl.dorlelor.square.app.screen.picker.openCurrencyPicker
import pl.dorlelor.square.app.screen.showAuthorizationResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.openAuthorization
import pl.dorlelor.square.ui.screen.exchange.TransactionForm
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.widget.loader.LoaderSection

@Composable
fun RenderContext.TransactionScreen(
    presentation: TransactionFormView,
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
    presentation: TransactionFormView,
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
    presentation: TransactionFormView,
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
    presentation: TransactionFormView,
    item: Placeholder
) {
    when (val action = presentation.submit(item)) {
        is FormAction.Authorization -> navigator.openAuthorization(action.request) { result ->
            showAuthorizationResult(result)
        }
        // No further navigation happens after a submit that needs no authorization.
        FormAction.None -> Unit
    }
}
