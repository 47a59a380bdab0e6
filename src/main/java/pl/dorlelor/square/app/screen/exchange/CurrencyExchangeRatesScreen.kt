package pl.dorlelor.square.app.screen.exchange

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.common.presentation.ImageMessagePresentation
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.CurrencyExchangeRateView
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.CurrencyRateModel
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.RateAction
import pl.dorlelor.square.app.nav.popupHost
import pl.dorlelor.square.app.screen.activation.openActivationAgreement
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.finance.accounts.pushAccountListScreen
import pl.dorlelor.square.app.screen.finance.cards.pushCardListScreen
import pl.dorlelor.square.app.screen.finance.cards.multicurrency.navigateToManageMultiCurrency
import pl.dorlelor.square.app.screen.marketing.MarketingSection
import pl.dorlelor.square.app.screen.proposals.openProposals
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.overlay.OverlaySheetWrapper
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.cta.CtaCard
import pl.dorlelor.square.ui.widget.exchange.CurrenciesAccountsSection
import pl.dorlelor.square.ui.widget.exchange.CurrenciesRatesSection
import pl.dorlelor.square.ui.widget.exchange.CurrencyExchangeCurrencyAccountWrapper
import pl.dorlelor.square.ui.widget.exchange.CurrencyExchangeOperations
import pl.dorlelor.square.ui.widget.exchange.CurrencyExchangeOperationsWrapper
import pl.dorlelor.square.ui.widget.exchange.CurrencyExchangeRatesCards
import pl.dorlelor.square.ui.widget.exchange.RatesTabModelWrapper
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

@Composable
fun RenderContext.CurrencyExchangeRatesScreen(presentation: CurrencyExchangeRateView) {
    Content(this, presentation)
}

@Composable
private fun Content(renderContext: RenderContext, presentation: CurrencyExchangeRateView) {
    // RatesScreenLoading fills the screen until a model is available. Everything in the trailing
    // lambda runs only with that model.
    SkeletonLoading(
        renderContext = renderContext,
        loadingState = presentation.loadingState,
        placeholder = { RatesScreenLoading() }
    ) { model ->
        val banner by model.infoBanner.collectAsState()

        val overlay by model.overlay.collectAsState()

        // Keyed on renderContext and presentation, so this lambda always uses the current ones.
        // It is shared by the banner, rates, accounts and cards, so every tap from these widgets
        // goes through onRateAction.
        val onEntityClick: (Placeholder) -> Unit = remember(renderContext, presentation) {
            { entity -> onRateAction(renderContext, presentation, entity) }
        }

        // Widget wrappers are rebuilt on every recomposition.
        val currenciesAccountsSection = createMarketingWidget(model, onEntityClick)

        val currencyAccountWrapper = createRateWidget(renderContext, presentation, model, onEntityClick)

        val currencyOperations = createExternalServiceWidget(renderContext, presentation, model)

        TooltipScrollableColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(top = AppTheme.paddings.bottom, bottom = AppTheme.paddings.bottom),
        ) {
            ExchangeBanner(banner, onEntityClick)

            // Only the rates and accounts sections sit under the overlay. The banner, cards,
            // marketing and operations stay outside it.
            OverlaySheetWrapper(overlay, hasContentToScroll = true) {
                Column {
                    CurrenciesRatesSection(currenciesAccountsSection)
                    CurrenciesAccountsSection(currencyAccountWrapper)
                }
            }

            // The cards section is skipped entirely while currentState is null.
            model.currentState?.let { state ->
                val onAction = remember(renderContext, presentation) {
                    { entity: Placeholder -> onRateAction(renderContext, presentation, entity) }
                }
                CurrencyExchangeRatesCards(renderContext = renderContext, state = state, onEntityClick = onEntityClick, onAction = onAction)
            }

            MarketingSection(model.marketing)

            CurrencyExchangeOperations(currencyOperations)
        }

        // Keyed on renderContext, so snackbars go to the popup host of the current context. The
        // trailing lambda passed to publish is empty.
        val onEvent: CoroutineScope.(SnackbarModel) -> Unit = remember(renderContext) {
            { pl.dorlelor.square.app.nav.getNavFeature(renderContext).showSnackbarRetry(it) {} }
        }
        PublishObservableEffect(model.events.root, onEvent)
    }
}

@Composable
private fun ExchangeBanner(banner: ImageMessagePresentation?, onAction: (Placeholder) -> Unit) {
    // A null banner renders nothing, not even the ScreenComponent wrapper.
    banner ?: return
    ScreenComponent {
        CtaCard(banner, onAction)
    }
}

@Composable
private fun RatesScreenLoading() {
    fullColumnSkeleton(
        skeletonList = CurrencyExchangeRatesComposables.lambda2,
    )
}

/** The loading screen under the name the compiled placeholder lambda (CurrencyExchangeRatesComposables) draws it by. */
@Composable
internal fun showRatesScreenLoading() = RatesScreenLoading()

private fun createRateWidget(
    renderContext: RenderContext,
    presentation: CurrencyExchangeRateView,
    model: CurrencyRateModel,
    onEntityClick: (Placeholder) -> Unit,
): CurrencyExchangeCurrencyAccountWrapper {
    return CurrencyExchangeCurrencyAccountWrapper(model).apply {
        // The account picker is looked up by the selected item's id at click time, not when the
        // wrapper is built.
        setOnItemSelected { renderContext.pushAccountListScreen(presentation.getAccountPicker(it.id)) }
        setOnItemChanged(onEntityClick)
    }
}

private fun onRateAction(
    renderContext: RenderContext,
    presentation: CurrencyExchangeRateView,
    entity: Placeholder,
) {
    // Each RateAction case opens a different destination. None ignores the click.
    when (val action = presentation.getRateSummary(entity)) {
        is RateAction.Activation -> renderContext.openActivationAgreement(action.value)
        is RateAction.Proposals -> renderContext.openProposals(action.value)
        is RateAction.Cards -> renderContext.pushCardListScreen(action.value)
        is RateAction.ExternalService -> renderContext.navigateToExternalService(action.value)
        is RateAction.MultiCurrency -> renderContext.navigateToManageMultiCurrency(action.value)
        RateAction.None -> Unit
    }
}

private fun createExternalServiceWidget(
    renderContext: RenderContext,
    presentation: CurrencyExchangeRateView,
    model: CurrencyRateModel,
): CurrencyExchangeOperationsWrapper {
    return CurrencyExchangeOperationsWrapper(model.header, model.operations).apply {
        // Details are resolved for each click, then handed to the external-service screen.
        setListener { renderContext.navigateToExternalService(presentation.getRateDetails(it)) }
    }
}

private fun createMarketingWidget(
    model: CurrencyRateModel,
    onEntityClick: (Placeholder) -> Unit,
): RatesTabModelWrapper {
    return RatesTabModelWrapper(model).apply {
        setOnRateSelected(onEntityClick)
        // A long press is handled exactly like a tap.
        setOnRateLongPressed(onEntityClick)
    }
}

// The loaders in the forms this screen calls them: the render context and loading state by name,
// the skeleton as placeholder, and the loaded model typed as the screen reads it; the skeleton's
// rows as skeletonList.

@Composable
private fun SkeletonLoading(
    renderContext: RenderContext,
    loadingState: pl.dorlelor.square.app.common.domain.GuardedTask,
    placeholder: @Composable () -> Unit,
    content: @Composable (CurrencyRateModel) -> Unit,
) = renderContext.SkeletonLoading(loadingState, skeleton = placeholder) { content(it as CurrencyRateModel) }

@Composable
private fun fullColumnSkeleton(skeletonList: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit) =
    pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton(content = skeletonList)

/** The theme's spacing steps read through AppTheme, as this screen reads its list paddings. */
private val AppTheme.paddings
    @Composable get() = pl.dorlelor.square.ui.paddings.paddings

// The widget wrappers' callbacks, set through the setter calls the screen makes.
private fun CurrencyExchangeCurrencyAccountWrapper.setOnItemSelected(listener: (pl.dorlelor.square.app.widget.ContentBlock) -> Unit) {
    onItemSelected = listener
}

private fun CurrencyExchangeCurrencyAccountWrapper.setOnItemChanged(listener: (Placeholder) -> Unit) {
    onItemChanged = listener
}

private fun CurrencyExchangeOperationsWrapper.setListener(listener: (Placeholder) -> Unit) {
    this.listener = listener
}

private fun RatesTabModelWrapper.setOnRateSelected(listener: (Placeholder) -> Unit) {
    onRateSelected = listener
}

private fun RatesTabModelWrapper.setOnRateLongPressed(listener: (Placeholder) -> Unit) {
    onRateLongPressed = listener
}

/** The operations section's header, read with the operations list the operations widget takes. */
private val CurrencyRateModel.header get() = operationsSectionHeader

// The model's members under the names this screen reads, as CurrencyRateMapper fills them.

/** The sheet laid over the rates and accounts outside the exchange's opening hours (the mapper's openingHours). */
@Suppress("UNCHECKED_CAST")
private val CurrencyRateModel.overlay
    get() = workingHoursSheet as pl.dorlelor.square.app.common.domain.StateHolder<pl.dorlelor.square.app.widget.OverlaySheet?>

/** The cards state; null leaves the cards section out (the mapper's cards). */
private val CurrencyRateModel.currentState get() = ratesState

/** The marketing banner holder (the mapper's marketingBanner). */
private val CurrencyRateModel.marketing get() = banner

/**
 * The info banner drawn above the rates (the mapper's infoBanner: the activation header or the fixed
 * currency info card); [marketing] is the marketing banner the marketing section draws.
 */
@Suppress("UNCHECKED_CAST")
private val CurrencyRateModel.infoBanner
    get() = ctaCard as pl.dorlelor.square.app.common.domain.StateHolder<ImageMessagePresentation?>

/** [OverlaySheetWrapper] with its one flag under the name this screen gives it (the exchange screens pass true). */
@Composable
private fun OverlaySheetWrapper(
    overlaySheet: pl.dorlelor.square.app.widget.OverlaySheet?,
    hasContentToScroll: Boolean,
    content: @Composable () -> Unit,
) = OverlaySheetWrapper(overlaySheet, withSidePadding = hasContentToScroll, content = content)

/** The cards section: a card row's tap and the accordion's change both go through the rate actions. */
@Composable
private fun CurrencyExchangeRatesCards(
    renderContext: RenderContext,
    state: CurrencyRateModel.CurrencyRatesState,
    onEntityClick: (Placeholder) -> Unit,
    onAction: (Placeholder) -> Unit,
) = renderContext.CurrencyExchangeRatesCards(model = state, onItemSelected = onEntityClick, onItemChanged = onAction)

/** The rate list, whose holder carries the snackbar of a failed rates load (RateErrorMapper). */
private val CurrencyRateModel.events get() = rates

private val CurrencyRateModel.RateListView.root get() = emptyState

/** Each snackbar the holder publishes is handed to [effect] (the exchange screens' snackbar handlers). */
@Composable
internal fun PublishObservableEffect(
    stateHolder: pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder<*>?,
    effect: CoroutineScope.(SnackbarModel) -> Unit,
) = PublishObservableEffect(stateHolder) { effect(it as SnackbarModel) }
