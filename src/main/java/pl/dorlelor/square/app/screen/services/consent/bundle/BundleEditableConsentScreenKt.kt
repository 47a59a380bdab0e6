package pl.dorlelor.square.app.screen.services.consent.bundle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.feature.consent.presentation.bundle.BundleListScreen
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableContract
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getSession
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupHideHeaderBar
import pl.dorlelor.square.app.screen.payments.transfer.rates.navigateToForeignRates
import pl.dorlelor.square.app.screen.services.consent.bindPresentation
import pl.dorlelor.square.app.screen.services.consent.handleAction
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.navOptionsNamed
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.app.nav.SetupFeature
import pl.dorlelor.square.app.nav.resetTopBar
import pl.dorlelor.square.app.nav.setTitle
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.session.AppComponent
import pl.dorlelor.square.app.feature.consent.presentation.BundleEditableConsentModel
import pl.dorlelor.square.app.feature.consent.presentation.base.ConsentAction
import pl.dorlelor.square.app.feature.consent.presentation.base.ConsentBaseScreen
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableScreen
import pl.dorlelor.square.ui.screen.consent.BundleEditableConsentContent
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.consent.presentation.bundle.BundleDetailScreen
import pl.dorlelor.square.app.nav.setDefaultBackAction
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.screen.consent.BundleSummaryConsentContent

/**
 * An editable bundle screen offers the Bundle Consent view with
 * user input for consent management.
 *
 * @param title optional title shown in the navigation bar
 */
@Composable
@Suppress("FunctionName")
private fun BundleEditableConsentScreen(
    renderContext: RenderContext,
    presentation: BundleListScreen,
    title: RichText?,
) {
    // The title is set only when it is non-null. resetTopBar runs in either case, after the title.
    renderContext.SetupFeature<NavigationBarFeature> {
        if (title != null) {
            setTitle(renderContext, title)
        }
        resetTopBar(renderContext)
    }
    setupHideHeaderBar(renderContext)

    PublishObservableEffect(
        observable = presentation.consentState,
        onEffect = remember(renderContext) {
            { action ->
                handleAction(renderContext, action)
            }
        },
    )

    // Each callback is remembered with every value it captures as a key. A new presentation or
    // title then yields a fresh lambda, not one holding stale values.
    bundleEditableConsentContent(
        renderContext = renderContext,
        state = presentation.bundleSummary,
        hasBorder = true,
        onConsentRequested = remember(renderContext, presentation, title) {
            {
                // The summary screen is pushed only when the shown bundle state returns a
                // document. A null result ends the flow with no navigation.
                getNavFeature(renderContext).showWithDefaults(presentation.bundleState) { document ->
                    if (document != null) {
                        pushSummaryScreen(renderContext, document, title)
                    }
                }
            }
        },
        onAbortConsentRequested = remember(renderContext, presentation) {
            { bindPresentation(renderContext, presentation) }
        },
        onItemSelected = remember(renderContext, presentation) {
            { index ->
                val target = presentation.getBundleItem(index)
                // Opens a details screen for the bundle item at the selected index.
                renderContext.navigateToBundleDetails(target)
            }
        },
        onExchangeRate = remember(renderContext) {
            { exchangeRate: ExchangeRatesTableContract ->
                val item = getSession(renderContext).select(exchangeRate)
                navigateToForeignRates(renderContext, item)
            }
        },
    )
}

/**
 * Convenient navigation to the editable bundle.
 */
fun RenderContext.navigateToEditableConsent(
    presentation: BundleListScreen,
    title: RichText?,
) {
    // This is a named route. It requires and expels the same features as the details screen.
    renderWithOptions(
        navOptionsNamed("pl.dorlelor.user.home.consent.bundle.editable") {
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
            addExpelledFeatures(AlwaysVisibleNavFeature::class)
        },
        content = render(presentation) {
            BundleEditableConsentScreen(
                renderContext = this,
                presentation = it,
                title = title,
            )
        },
    )
}

// The bundle consent screens' calls in the forms they are written in: the render context as the
// first argument, and the consent's own names.

/** The consent actions the consent state publishes, handed on while the screen is composed. */
@Composable
internal fun PublishObservableEffect(
    observable: ReadOnlyStateHolder<*>?,
    onEffect: (ConsentAction) -> Unit,
) {
    PublishObservableEffect(observable) { onEffect(it as ConsentAction) }
}

internal fun handleAction(renderContext: RenderContext, action: ConsentAction) {
    renderContext.handleAction(action)
}

internal fun bindPresentation(renderContext: RenderContext, presentation: ConsentBaseScreen) {
    renderContext.bindPresentation(presentation)
}

internal fun navigateToForeignRates(renderContext: RenderContext, presentation: ExchangeRatesTableScreen) {
    renderContext.navigateToForeignRates(presentation)
}

/** The rates table of the chosen rate (createExchangeRatesPresenter under the name the bundle screens call). */
internal fun AppComponent.select(exchangeRate: ExchangeRatesTableContract): ExchangeRatesTableScreen =
    createExchangeRatesPresenter(exchangeRate)

/**
 * The editable bundle content under the name and parameters the editable screen uses: the consent is
 * requested with the accept button and aborted with the cancel one, a bundle item is selected by its
 * index, and a data row that names a rates table hands that table on.
 */
@Composable
internal fun bundleEditableConsentContent(
    renderContext: RenderContext,
    state: BundleEditableConsentModel,
    hasBorder: Boolean,
    onConsentRequested: () -> Unit,
    onAbortConsentRequested: () -> Unit,
    onItemSelected: (Int) -> Unit,
    onExchangeRate: (ExchangeRatesTableContract) -> Unit,
) {
    renderContext.BundleEditableConsentContent(
        state,
        hasBorder,
        onConsentRequested,
        onAbortConsentRequested,
        onItemSelected,
        { rate -> (rate as? ExchangeRatesTableContract)?.let(onExchangeRate) },
    )
}

/**
 * The bundle consent summary, drawn like the single and agreement summaries: until the bundle is
 * accepted the bar is reset and the content handles back; authorizing runs the bundle state and hands
 * its result to handleAuthorizationResult.
 */
@Composable
private fun RenderContext.BundleSummaryScreen(
    presentation: BundleDetailScreen,
    title: RichText?,
) {
    SetupFeature<NavigationBarFeature> {
        title?.let { setTitle(this@BundleSummaryScreen, it) }
        if (presentation.isBundleAccepted) {
            setDefaultBackAction(this@BundleSummaryScreen)
        } else {
            resetTopBar(this@BundleSummaryScreen)
        }
    }
    setupHideHeaderBar()

    PublishObservableEffect(presentation.consentState) { handleAction(it as ConsentAction) }

    BundleSummaryConsentContent(
        presentation.bundleDetails,
        !presentation.isBundleAccepted,
        {
            getNavFeature().showWithDefaults(presentation.bundleState) {
                handleAuthorizationResult(it as PresentationResult)
            }
        },
        { bindPresentation(presentation) },
        { idx -> navigateToBundleDetails(presentation.getBundleItem(idx)) },
        // A row that names a rates table opens that one, any other the general table.
        { rate -> navigateToForeignRates(getSession().createExchangeRatesPresenter(rate as? ExchangeRatesTableContract)) },
    )
}

/**
 * The bundle summary under the route of its editable screen's summary; the title may be null, which
 * skips setTitle.
 */
fun RenderContext.pushSummaryScreen(
    presentation: BundleDetailScreen,
    title: RichText?,
) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.consent.bundle.summary") {
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
            addExpelledFeatures(AlwaysVisibleNavFeature::class)
        },
        render(presentation) { BundleSummaryScreen(it, title) },
    )
}

/** [pushSummaryScreen] for the editable screen, which gets the summary as its bundle state's result. */
fun pushSummaryScreen(renderContext: RenderContext, document: Any, title: RichText?) =
    renderContext.pushSummaryScreen(document as BundleDetailScreen, title)
