/*
 * Shows the currency-exchange transaction summary. navigateToSummary registers a named route whose
 * renderer composes a scrollable column holding the summary form. The form is built from the
 * view's details, and its callbacks lead away: confirm loads the total and hands the result to
 * authorization handling, cancel routes to the rates tab, and dismiss loads the fee with no result
 * handling. showTransactionSummary runs the same screen with a composer supplied by the caller.
 */
package pl.dorlelor.square.app.screen.exchange

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.summary.TransactionSummaryView
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.load
import pl.dorlelor.square.ui.screen.exchange.TransactionSummaryForm
import pl.dorlelor.square.ui.screen.exchange.TransactionSummaryModelWrapper
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.ui.getPadding

@Composable
private fun TransactionSummaryScreen(
    renderContext: RenderContext,
    presentation: TransactionSummaryView,
) {
    // The title comes from the view and is set again on every composition, before the column is
    // laid out.
    setupTitle(renderContext, presentation.title)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(top = getPadding().screen().top(), bottom = getPadding().screen().bottom()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Form(renderContext, presentation)
    }
}

@Composable
private fun Form(renderContext: RenderContext, view: TransactionSummaryView) {
    // A new wrapper is built from view.details on each composition, and its callbacks are assigned
    // in apply before Content runs.
    val form = TransactionSummaryModelWrapper(view.details)
        .apply {
            onConfirm = { navigateToAuthResult(renderContext, view) }

            // Returns to the currency exchange rates tab
            onCancel = {
                renderContext.host.renderer.routeToNamed("pl.dorlelor.user.home.tab_services.services.currencyExchange.rates")
            }

            // Dismiss goes through navigateToRoute, which loads the fee rather than the total and
            // ignores whatever result comes back.
            onDismiss = {
                navigateToRoute(renderContext, view)
            }
        }

    TransactionSummaryForm(modelWrapper = form).Content()
}

private fun navigateToAuthResult(
    renderContext: RenderContext,
    view: TransactionSummaryView,
) {
    // Loads the transaction total through the navigation feature, and the callback receives the
    // outcome.
    renderContext.getNavFeature()
        .load(message = view.total) {
            // A checked cast is used here, so a result that is not a PresentationResult throws
            // ClassCastException instead of reaching the authorization handler.
            handleAuthorizationResult(renderContext, it as PresentationResult)
        }
}

/**
 * The screen is drawn only through the content renderer built here from the given presentation.
 */
fun RenderContext.navigateToSummary(presentation: TransactionSummaryView) {
    // Registers the screen under the route name "pl.dorlelor.user.auth.summary" with the options in
    // NavOptionsBlock.
    this.renderWithOptions(
        options = NavOptions(
            name = "pl.dorlelor.user.auth.summary",
            lambda = NavOptionsBlock
        ),
        content = RendererFactory.create(presentation) {
            TransactionSummaryScreen(renderContext = this, presentation = it)
        }
    )
}

private fun navigateToRoute(
    renderContext: RenderContext,
    view: TransactionSummaryView,
) {
    renderContext.getNavFeature()
        .load(message = view.fee) {}
}

/**
 * The lowered call form the compiled render lambda (TransactionSummaryScreenLambda1) makes: runs
 * this screen with the lambda's composer, the way a compiled composable lambda is invoked. The
 * flags name this screen's argument slots, so the wrapping lambda gets none (0).
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal fun showTransactionSummary(
    renderContext: RenderContext,
    presentation: TransactionSummaryView,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    // The screen is wrapped in a composable lambda and cast to its composer-and-flags function
    // form. It is then called with the supplied composer and 0 flags, and the incoming changed
    // value is not passed on.
    val content: @Composable () -> Unit = { TransactionSummaryScreen(renderContext, presentation) }
    (content as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, 0)
}
