package pl.dorlelor.square.app.screen.payments.transfer.basket

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketEvent
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketLayout
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketScreen
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.nav.popupHost
import pl.dorlelor.square.app.screen.handleFlowResult
import pl.dorlelor.square.app.screen.payments.transfer.basket.details.pushPaymentBasketDetailsListPresentation
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.screen.basket.paymentBasketSummaryCard
import pl.dorlelor.square.ui.screen.basket.renderPaymentBasketItemLoading
import pl.dorlelor.square.ui.screen.basket.renderPaymentsList
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.scroll.ScrollToTopColumn
import pl.dorlelor.square.ui.view.shadow.showLightThemeScreenShadow
import pl.dorlelor.square.ui.widget.loader.LoaderContent

@Composable
fun RenderContext.PaymentsBasketComponent(presentation: BasketScreen) {
    // Keyed on presentation and this, so recompositions reuse one callback and a new one is built
    // only when either changes. Each raw event is mapped by createPresenter into a BasketEvent
    // before handling.
    val onEvent: (Placeholder) -> Unit = remember(presentation, this) {
        { event -> handleEffect(presentation, presentation.createPresenter(event)) }
    }

    LoaderContent(
        presentation.state,
        loading = { renderPaymentBasketItemLoading() },
    ) { model ->
        Column {
            // Read once here so the shadow and the summary card below always agree on whether a
            // summary exists.
            val summary = model.summary.flow.collectAsState().value
            // weight(1f) gives the scrolling list whatever height the summary card leaves.
            Box(modifier = Modifier.weight(1f)) {
                ScrollToTopColumn(Modifier.fillMaxSize()) {
                    Spacer(modifier = Modifier.height(appTheme.sizes.spaceBetween))
                    renderPaymentsList(model = model, onEvent = onEvent)
                    Spacer(modifier = Modifier.height(appTheme.sizes.spaceBetween))
                }
                // Shadow above the summary card, shown only while a summary is present
                if (summary != null) {
                    showLightThemeScreenShadow(Modifier.align(Alignment.BottomCenter))
                }
            }
            Summary(summary, onEvent)
        }
    }
}

@Composable
private fun Summary(data: BasketLayout.BasketSummary?, onClick: (Placeholder) -> Unit) {
    // A null summary renders no card at all.
    data?.let {
        paymentBasketSummaryCard(it, onAction = { onClick.invoke(it.button.action) })
    }
}

private fun RenderContext.handleEffect(presentation: BasketScreen, effect: BasketEvent) {
    when (effect) {
        is BasketEvent.AuthorizeEvent -> navFeature.showWithDefaults(effect.authorize) {
            handleFlowResult(it)
        }
        is BasketEvent.DialogEvent -> popupHost.show(effect.dialog) { event ->
            handleEffect(presentation, presentation.createPresenter(event))
        }
        BasketEvent.BackEvent -> navigator.navigate("pl.dorlelor.user.home.tab_payments.payments.make_transfer")
        is BasketEvent.DetailsEvent -> pushPaymentBasketDetailsListPresentation(effect.presentation)
        is BasketEvent.ActionEvent -> navFeature.showWithDefaults(effect.action)
        // None is handled explicitly so the when stays exhaustive.
        BasketEvent.CloseEvent -> Unit
    }
}

// The basket under the names this screen reads it by: its state is the UI state task, which yields the BasketLayout
// (handed on untyped), and the summary is the payments picker's summary cell (the presenter's bridges supply it as
// summaryState).

private val BasketScreen.state get() = uiState

/** The summary cell, read through [SummaryCell.flow]: it holds the basket's summary (null while any payment is invalid). */
private class SummaryCell(val flow: pl.dorlelor.square.app.common.domain.StateHolder<BasketLayout.BasketSummary?>)

@Suppress("UNCHECKED_CAST")
private val Any?.summary
    get() = SummaryCell((this as BasketLayout).basketPaymentsPicker.summary as pl.dorlelor.square.app.common.domain.StateHolder<BasketLayout.BasketSummary?>)

/** The summary's button is its authorize action (its click refreshes the summary task: AuthorizeEvent). */
private val BasketLayout.BasketSummary.button get() = authorize

// The basket's events as the presenter maps them: the new transfer button carries IdleAction, which it maps to
// BackEvent (so BackEvent opens a new transfer), a deletion is the ActionEvent's task, and CloseEvent is the fallback
// for any other entity (nothing to do). The host navigates by route name.
private val RenderContext.navigator get() = host

@Composable
private fun renderPaymentsList(model: Any?, onEvent: (Placeholder) -> Unit) =
    renderPaymentsList(model = model as BasketLayout, onEvent = onEvent)
