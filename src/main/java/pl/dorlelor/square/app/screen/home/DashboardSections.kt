/*
 * Builds the home dashboard screen, registers its route, and turns taps on it into navigation.
 * addHomeRoute renders DashboardScreen for the session's dashboard presenter. DashboardScreen
 * hosts ProductTypesSection in a pull-to-refresh scroll column; that section waits for
 * productTypesTask, then draws the tab carousel, ProductCards for the selected tab, and the
 * sections in the order the structure's flow emits. Taps are turned into a DashboardAction by the
 * view's createHistoryView and routed through handleDashboardAction, which maps each action kind
 * to one navigation call. The nested function objects in DashboardSections take an explicit
 * Composer and change flags, and store click handlers in the composer's remembered slots; the
 * private extensions at the end give presentation members the names the screen reads.
 */
package pl.dorlelor.square.app.screen.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardShortcutsSection
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardView
import pl.dorlelor.square.app.feature.history.presentation.HistorySection
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.UserFeature
import pl.dorlelor.square.app.screen.finance.cards.spreadable.navigateToSpreadCard
import pl.dorlelor.square.app.screen.payments.transfer.addHistoryDetailsRoute
import pl.dorlelor.square.app.screen.payments.transfer.handleAction
import pl.dorlelor.square.app.screen.payments.transfer.navigateToOperationHistory
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptionsBuilder
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.widget.carousel.shortcut.CardsCarousel
import pl.dorlelor.square.ui.widget.history.LastTransactionsLoading
import pl.dorlelor.square.ui.widget.history.LastTransactionsScreen
import pl.dorlelor.square.ui.widget.list.styleguide.header.Widget
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastForEach
import kotlinx.coroutines.flow.first
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardAction
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardCardModel
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardCardModel2
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardEntry
import pl.dorlelor.square.app.helpers.navigate
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.feature.InstantOnboardingFeature
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.feature.banner.presentation.BannerPresenter
import pl.dorlelor.square.app.feature.dashboard.presentation.DetailsCardPresentation
import pl.dorlelor.square.app.feature.instantonboarding.InstantOnboardingBanner
import pl.dorlelor.square.app.nav.SetupFeature
import pl.dorlelor.square.ui.widget.carousel.ProductInsurancesCarousel
import pl.dorlelor.square.ui.widget.marketing.MarketingBanner
import pl.dorlelor.square.app.nav.getMarketingBanner
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.nav.getSession
import pl.dorlelor.square.app.screen.activation.navigateToAgreement
import pl.dorlelor.square.app.screen.blik.activation.navigateToEncouragement
import pl.dorlelor.square.app.screen.blik.dashboard.loggedin.navigateToBlikDashboard
import pl.dorlelor.square.app.screen.blik.processAgreement.navigateToProcessAgreement
import pl.dorlelor.square.app.screen.blik.transferrequest.navigateToReceiptShare
import pl.dorlelor.square.app.screen.blik.transferrequest.navigateToRequestTransfer
import pl.dorlelor.square.app.screen.exchange.navigateToTransactionForm
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.externalservice.registerRoutes
import pl.dorlelor.square.app.screen.finance.accounts.pushAccountListScreen
import pl.dorlelor.square.app.screen.finance.balance.pushMyBalanceScreen
import pl.dorlelor.square.app.screen.finance.cards.pushCardListScreen
import pl.dorlelor.square.app.screen.finance.credits.pushCreditListScreen
import pl.dorlelor.square.app.screen.finance.deposits.edit.navigateToExtend
import pl.dorlelor.square.app.screen.finance.deposits.navigateToDepositList
import pl.dorlelor.square.app.screen.giftCards.registerGiftCardsDashboard
import pl.dorlelor.square.app.screen.highways.activation.navigateToHighwaysActivation
import pl.dorlelor.square.app.screen.highways.addUserTab
import pl.dorlelor.square.app.screen.insurance.navigateToDetails
import pl.dorlelor.square.app.screen.marketing.FloatingMarketingContent
import pl.dorlelor.square.app.screen.marketing.MarketingContent
import pl.dorlelor.square.app.screen.marketing.MarketingContentShimmer
import pl.dorlelor.square.app.screen.mobilepaymentlist.navigateToMobilePaymentList
import pl.dorlelor.square.app.screen.parking.navigateToUserHome
import pl.dorlelor.square.app.screen.payments.definedrecipients.navigateToDefinedRecipients
import pl.dorlelor.square.app.screen.payments.transfer.addTransferRoute
import pl.dorlelor.square.app.screen.payments.transfer.navigateToScheduledTransactions
import pl.dorlelor.square.app.screen.payments.transfer.photo.scanner.navigateToScanner
import pl.dorlelor.square.app.screen.payments.transfer.pushPhoneTransferScreen
import pl.dorlelor.square.app.screen.profile.navigateToManageShortcuts
import pl.dorlelor.square.app.screen.services.code.navigateToGetinCode
import pl.dorlelor.square.app.screen.tickets.addTicketsTabs
import pl.dorlelor.square.app.screen.velokomfort.navigateToActivation
import pl.dorlelor.square.app.screen.velokomfort.openVeloKomfortDetails
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.app.screen.blik.activation.pushBlikActivationScreen
import pl.dorlelor.square.app.screen.ps2d.pushPsd2ConsentScreen
import pl.dorlelor.square.ui.nav.Dismissible
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardDestination
import pl.dorlelor.square.app.widget.WidgetEntity
import pl.dorlelor.square.ui.AppIcons
import pl.dorlelor.square.ui.Dimens
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.instantonboarding.InstantOnboardingContent
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.handleBackNavigation
import pl.dorlelor.square.ui.nav.navOptionsNamed
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.collectAsMutableState
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.echo.EchoNotificationWidgets
import pl.dorlelor.square.ui.view.scroll.ScrollToTopColumn
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.view.withSemanticsTag
import pl.dorlelor.square.ui.widget.carousel.PhantomCarousel
import pl.dorlelor.square.ui.widget.carousel.ProductAccountCarousel
import pl.dorlelor.square.ui.widget.carousel.ProductCarouselLoading
import pl.dorlelor.square.ui.widget.carousel.ProductCreditCarousel
import pl.dorlelor.square.ui.widget.carousel.ProductDepositCarousel
import pl.dorlelor.square.ui.widget.carousel.ProductPaymentCardsCarousel
import pl.dorlelor.square.ui.widget.carousel.menu.MenuCarouselLoading
import pl.dorlelor.square.ui.widget.carousel.menu.TabsCarousel
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * Function objects that draw product rows and the last transactions card when handed a Composer
 * and an Int of change flags, plus two actions on a RenderContext; each holds the navigator and
 * view it was built with.
 */
internal class DashboardSections {
    /**
     * Opens an item by asking the view for its action and handing it to openItem. openItem passes
     * no presentation, so a ShowDialog action reached this way shows the dialog but ignores the
     * choice made in it.
     */
    internal class ProductCardsClickHandler(
        private val navigator: RenderContext,
        private val view: DashboardView,
    ) : (Placeholder) -> Unit {
        fun onItemClick(
            interaction: Placeholder
        ) {
            navigator.openItem(view.createHistoryView(interaction))
        }

        /**
         * Delegating invoke lets an instance stand wherever a (Placeholder) -> Unit is expected,
         * as in the insurances row's remembered slot.
         */
        override fun invoke(interaction: Placeholder) = onItemClick(interaction)
    }
    /**
     * Draws the accounts row for a loaded list; bits is fixed at construction and reshaped on each
     * call, while $changed is used only for tracing.
     */
    internal class ProductCardsAccountsContent(
        private val navigator: RenderContext,
        private val view: DashboardView,
        private val bits: Int,
    ) : (List<Placeholder>, Composer?, Int) -> Unit {
        fun Content(
            accounts: List<Placeholder>,
            `$composer`: Composer?,
            `$changed`: Int,
        ) {
            // traceEventStart here and traceEventEnd at the end are both guarded by isTraceInProgress(), so they always come as a
            // pair. An early return between them would break that pairing.
            if (isTraceInProgress())
                traceEventStart(1783651178, `$changed`, -1, "pl.dorlelor.square.app.screen.home.ProductCards.<anonymous>.<anonymous> (DashboardScreen.kt:279)")
            // With an empty list nothing is drawn, but the closing traceEventEnd call still runs.
            if (accounts.isNotEmpty()) {
                // Infix functions group left to right: ((bits and 0xe) or 0x200) or (bits and
                // 0x70). With bits = 0x36 that is 0x6, then 0x206, then 0x236. accountCards then
                // runs the row with 0 whatever flags it gets, and unwraps $composer with !!, so a
                // null composer throws here.
                navigator.accountCards(
                    view,
                    accounts,
                    `$composer`,
                    (bits and 0xe or 0x200) or (bits and 0x70)
                )
            }
            if (isTraceInProgress())
                traceEventEnd()
        }

        /**
         * Lets the instance be passed where a (List, Composer?, Int) -> Unit content lambda is
         * expected.
         */
        override fun invoke(accounts: List<Placeholder>, `$composer`: Composer?, `$changed`: Int) =
            Content(accounts, `$composer`, `$changed`)
    }
    /**
     * Draws the payment cards row through cardCards, which casts the list to DashboardCardModel2
     * items for ProductDebitCreditCardsRow.
     */
    internal class ProductCardsCardsContent(
        private val navigator: RenderContext,
        private val view: DashboardView,
        private val bits: Int,
    ) : (List<Placeholder>, Composer?, Int) -> Unit {
        fun Content(
            cards: List<Placeholder>,
            `$composer`: Composer?,
            `$changed`: Int,
        ) {
            if (isTraceInProgress())
                traceEventStart(-1302466207, `$changed`, -1, "pl.dorlelor.square.app.screen.home.ProductCards.<anonymous>.<anonymous> (DashboardScreen.kt:289)")
            // An empty list draws nothing and never touches the composer, so a null composer only
            // fails for non-empty lists.
            if (cards.isNotEmpty()) {
                // Same flag shaping as the accounts row: bits = 0x7f gives 0xe, then 0x20e, then
                // 0x27e.
                navigator.cardCards(
                    view,
                    cards,
                    `$composer`,
                    (bits and 0xe or 0x200) or (bits and 0x70)
                )
            }
            if (isTraceInProgress())
                traceEventEnd()
        }

        override fun invoke(cards: List<Placeholder>, `$composer`: Composer?, `$changed`: Int) =
            Content(cards, `$composer`, `$changed`)
    }
    /**
     * Draws the insurance cards row. Unlike the other three rows, it first keeps a
     * ProductCardsClickHandler in a remembered slot so the same handler is reused across passes.
     */
    internal class ProductCardsInsurancesContent(
        private val navigator: RenderContext,
        private val view: DashboardView,
        private val bits: Int,
    ) : (List<Placeholder>, Composer?, Int) -> Unit {
        fun Content(
            insurances: List<Placeholder>,
            `$composer`: Composer?,
            `$changed`: Int,
        ) {
            if (isTraceInProgress())
                traceEventStart(906658274, `$changed`, -1, "pl.dorlelor.square.app.screen.home.ProductCards.<anonymous>.<anonymous> (DashboardScreen.kt:300)")
            // $composer is unwrapped with !! only inside this branch, so an empty list with a null
            // composer passes, while a non-empty one throws.
            if (insurances.isNotEmpty()) {
                // Click handler remembered per navigator and view
                `$composer`!!.startReplaceableGroup(511388516)
                // Boolean `or` does not short-circuit, so changed() runs for both navigator and view on
                // every pass. Changing it to `||` would skip changed(view) whenever changed(navigator) is
                // true.
                val handlerChanged = `$composer`.changed(navigator) or `$composer`.changed(view)
                // Reads whatever the slot holds from the previous pass, or Composer.Empty on the
                // first pass.
                var onItemClick = `$composer`.rememberedValue()
                // A new handler is stored only when changed() reports a change or the slot holds
                // Composer.Empty. Otherwise the handler built on an earlier pass is reused.
                if (handlerChanged || onItemClick == Composer.Empty) {
                    // The new handler captures the current navigator and view, so taps after a
                    // change go to the new pair.
                    onItemClick = ProductCardsClickHandler(
                        navigator,
                        view
                    )
                    // Writes the handler into the slot so the next pass's rememberedValue returns
                    // it.
                    `$composer`.updateRememberedValue(onItemClick)
                }
                // Closes the group opened above; no statement between the two can return or throw,
                // so they stay paired on every path.
                `$composer`.endReplaceableGroup()
                // The cast holds because the slot only ever receives a ProductCardsClickHandler,
                // which is a (Placeholder) -> Unit. The flags are (bits and 0xe) or 0x40, e.g.
                // bits = 0x36 gives 0x46; the receiving overload runs the row with 0 regardless.
                ProductInsurancesCardsRow(
                    navigator,
                    insurances,
                    onItemClick as (Placeholder) -> Unit,
                    `$composer`,
                    bits and 0xe or 0x40
                )
            }
            if (isTraceInProgress())
                traceEventEnd()
        }

        /**
         * Lets the instance be passed where a (List, Composer?, Int) -> Unit content lambda is
         * expected.
         */
        override fun invoke(insurances: List<Placeholder>, `$composer`: Composer?, `$changed`: Int) =
            Content(insurances, `$composer`, `$changed`)
    }
    /**
     * Draws the credits row; creditCards passes the list unchanged, and ProductCreditsRow casts it
     * to CardDetailsModel items.
     */
    internal class ProductCardsCreditsContent(
        private val navigator: RenderContext,
        private val view: DashboardView,
        private val bits: Int,
    ) : (List<Placeholder>, Composer?, Int) -> Unit {
        fun Content(
            credits: List<Placeholder>,
            `$composer`: Composer?,
            `$changed`: Int,
        ) {
            if (isTraceInProgress())
                traceEventStart(-1179184541, `$changed`, -1, "pl.dorlelor.square.app.screen.home.ProductCards.<anonymous>.<anonymous> (DashboardScreen.kt:313)")
            // Same empty-list rule as the other rows: nothing is drawn and the trace pair still
            // closes.
            if (credits.isNotEmpty()) {
                navigator.creditCards(
                    view,
                    credits,
                    `$composer`,
                    (bits and 0xe or 0x200) or (bits and 0x70)
                )
            }
            if (isTraceInProgress())
                traceEventEnd()
        }

        override fun invoke(credits: List<Placeholder>, `$composer`: Composer?, `$changed`: Int) =
            Content(credits, `$composer`, `$changed`)
    }
    /**
     * Draws the last transactions card with four remembered click handlers, or skips the whole
     * group when the flags and the composer allow it. Note the constructor order (navigator, bits,
     * view) differs from the product row classes.
     */
    internal class LastTransactionsSectionContent(
        private val navigator: RenderContext,
        private val bits: Int,
        private val view: DashboardView,
    ) : (HistorySection, Composer?, Int) -> Unit {
        fun Content(
            it: HistorySection,
            `$composer`: Composer?,
            `$changed`: Int,
        ) {
            // Starts from the caller's flags; only the low bits may be filled in below.
            var `$dirty` = `$changed`
            // Only when the low bits 0xe of $changed are zero does changed(it) get asked. It then adds 4
            // if changed() reports a change and 2 otherwise, so a $changed of 0 becomes 4 or 2. $composer
            // must be non-null here.
            if (`$changed` and 0xe == 0)
                `$dirty` = `$dirty` or if (`$composer`!!.changed(it)) 4 else 2
            // Infix `and` binds tighter than `==`, so this tests ($dirty and 0x5b) == 18. With
            // $dirty = 0x12 it holds and, when skipping is also true, only skipToGroupEnd() runs and no handlers are
            // rebuilt.
            if (`$dirty` and 0x5b == 18 && `$composer`!!.skipping) {
                // Skipping keeps the group's previous output. No trace event was started on this
                // path, so none is ended.
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress())
                    // Traced with $dirty rather than $changed, so the trace sees the flags after
                    // the changed(it) check.
                    traceEventStart(407407113, `$dirty`, -1, "pl.dorlelor.square.app.screen.home.LastTransactionsSection.<anonymous>.<anonymous> (DashboardScreen.kt:488)")
                // Each click handler is remembered against the values it captures
                `$composer`!!.startReplaceableGroup(1157296644)
                // Keyed on navigator alone, since this handler captures nothing else; the other
                // three handlers also read view and so check both.
                val historyChanged = `$composer`.changed(navigator)
                var onHistoryClick = `$composer`.rememberedValue()
                // A new lambda is made when navigator changed or on the first pass, so a stale
                // navigator is never kept.
                if (historyChanged || onHistoryClick == Composer.Empty) {
                    // The user session is looked up at tap time, not when the handler is built, so
                    // a session replaced later is still the one used.
                    onHistoryClick = {
                        val active = navigator.getFeature(UserFeature::class).userSession
                        navigator.navigateToOperationHistory(active.operationHistoryArgs())
                    }
                    // Stored so later passes with the same navigator reuse this lambda object.
                    `$composer`.updateRememberedValue(onHistoryClick)
                }
                `$composer`.endReplaceableGroup()
                // Opens the same kind of two-key group used by the other handlers; each group
                // holds exactly one remembered value.
                `$composer`.startReplaceableGroup(511388516)
                // Non-short-circuit `or` keeps both changed() calls in every pass, as described
                // for the insurances handler.
                val detailsChanged = `$composer`.changed(navigator) or `$composer`.changed(view)
                var onDetailsClick = `$composer`.rememberedValue()
                if (detailsChanged || onDetailsClick == Composer.Empty) {
                    // Opens the transaction's detail page that the view builds from the tapped id.
                    onDetailsClick = { transactionId: Placeholder ->
                        navigator.addHistoryDetailsRoute(view.transactionDetails(transactionId))
                    }
                    `$composer`.updateRememberedValue(onDetailsClick)
                }
                `$composer`.endReplaceableGroup()
                // Third group: the same pattern, this time for the instalment-spread handler.
                `$composer`.startReplaceableGroup(511388516)
                val spreadChanged = `$composer`.changed(navigator) or `$composer`.changed(view)
                var onSpreadClick = `$composer`.rememberedValue()
                if (spreadChanged || onSpreadClick == Composer.Empty) {
                    // Opens the spread-card screen the view builds for the tapped transaction.
                    onSpreadClick = { transactionId: Placeholder ->
                        navigator.navigateToSpreadCard(view.spreadCardDetails(transactionId))
                    }
                    `$composer`.updateRememberedValue(onSpreadClick)
                }
                `$composer`.endReplaceableGroup()
                // Fourth group, for the banner or transfer action handler.
                `$composer`.startReplaceableGroup(511388516)
                val transferChanged = `$composer`.changed(navigator) or `$composer`.changed(view)
                var onTransferClick = `$composer`.rememberedValue()
                if (transferChanged || onTransferClick == Composer.Empty) {
                    // Asks the view for the event tied to the tapped entity and hands it to
                    // handleAction.
                    onTransferClick = { entity: Placeholder ->
                        navigator.handleAction(view.transferAction(entity))
                    }
                    `$composer`.updateRememberedValue(onTransferClick)
                }
                `$composer`.endReplaceableGroup()
                // The casts hold because each slot was last written with a lambda of the matching
                // shape. The flags are ($dirty shl 3) and 0x70: $dirty = 4 gives 0x20, and $dirty
                // = 2 gives 0x10.
                LastTransactionsScreen(
                    null,
                    it,
                    onHistoryClick as () -> Unit,
                    onDetailsClick as (Placeholder) -> Unit,
                    onSpreadClick as (Placeholder) -> Unit,
                    onTransferClick as (Placeholder) -> Unit,
                    `$composer`,
                    `$dirty` shl 3 and 0x70,
                    1
                )
                // Closes the trace opened at the start of this branch; both sit in the else
                // branch, so the skip path needs neither.
                if (isTraceInProgress())
                    traceEventEnd()
            }
        }

        /**
         * Lets the instance stand for a (HistorySection, Composer?, Int) -> Unit content lambda.
         */
        override fun invoke(it: HistorySection, `$composer`: Composer?, `$changed`: Int) =
            Content(it, `$composer`, `$changed`)
    }
    /**
     * Resets the echo feature to EchoModel's default state for the given context.
     */
    internal object RenderFeatureConfigAction : (RenderContext) -> Unit {
        fun render(
            context: RenderContext
        ) {
            // The echo feature is fetched as a Dismissible and cast to EchoFeature by updateEcho,
            // so a feature of another class throws ClassCastException.
            context.getFeature(EchoFeature::class).updateEcho(context, EchoModel.defaultState())
        }

        override fun invoke(context: RenderContext) = render(context)
    }
    /**
     * A navigation-options builder that sets nothing, for calls that need a builder but no
     * changes.
     */
    internal object NavOptionsDefault : (NavOptionsBuilder) -> Unit {
        // Leaves every navigation option at its default.
        override fun invoke(options: NavOptionsBuilder) {
        }
    }

    companion object {
        /**
         * The lowered call form ProductTypesContent makes (trace "ProductTypesSection.<anonymous>...
         * (DashboardScreen.kt:191)": the tab cards inside the onboarding content), which is
         * [ProductCards] over the same (context, presentation, tabs). Runs it with that composer; the
         * flags name the callee's slots, so the wrapping lambda gets none (0).
         */
        @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
        fun productTypes(context: RenderContext, presentation: DashboardView, sectionMenu: TabSelection, composer: Composer, changed: Int) {
            // Wrapping the call in a composable lambda lets ProductCards use remember and state
            // against this composer. The cast is unchecked, so a lambda of another shape fails
            // only when invoked.
            val content: @Composable () -> Unit = { ProductCards(context, presentation, sectionMenu) }
            (content as (Composer, Int) -> Unit)(composer, 0)
        }

        /**
         * The lowered call form ProductCardsContent makes (trace "ProductCards.<anonymous>.<anonymous>
         * (DashboardScreen.kt:329)": a loaded deposits list inside [ProductCards]), which is
         * [ProductDepositsRow] over the same (context, presentation, items). Runs it with that composer.
         */
        @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
        fun productCards(context: RenderContext, presentation: DashboardView, deposits: List<*>, composer: Composer, changed: Int) {
            // Same pattern for the deposits row: the list is passed as-is, and ProductDepositsRow
            // casts it to FlipCardPresentation items.
            val content: @Composable () -> Unit = { ProductDepositsRow(context, presentation, deposits) }
            (content as (Composer, Int) -> Unit)(composer, 0)
        }
    }
}

/**
 * The shortcuts section's content (the lambda at DashboardScreen.kt:522): a column with the section's header and the
 * shortcuts carousel. Unless [compact], a section gap stands above and below the header. A tap on the header's button
 * or on a shortcut opens the action the view builds for it.
 */
@Composable
private fun ShortcutsSectionContent(
    compact: Boolean,
    section: DashboardShortcutsSection,
    navigator: RenderContext,
    view: DashboardView,
) {
    // Stacks the optional gap, the header, the optional gap, and then the carousel.
    Column {
        // compact comes from ShortcutsSection as "header has a button", so the gaps appear only
        // when the header has none.
        if (!compact) {
            Spacer(Modifier.height(getPadding().spacing.sectionGap))
        }
        // Keyed on navigator and view so the same lambda survives recompositions until either one
        // changes.
        val onHeaderClick = remember(navigator, view) {
            { it: Placeholder -> navigator.openItem(view.createHistoryView(it)) }
        }
        // The header receives the remembered handler; the two Boolean arguments are passed as
        // literals here.
        section.getHeader().Widget(true, false, onHeaderClick)
        if (!compact) {
            Spacer(Modifier.height(getPadding().spacing.sectionGap))
        }
        // Reading .value subscribes this composable, so a new shortcuts emission recomposes the
        // carousel.
        val shortcuts = section.getShortcuts().collectAsState().value
        // A separate remembered lambda with the same body and keys as the header's handler.
        val onShortcutClick = remember(navigator, view) {
            { it: Placeholder -> navigator.openItem(view.createHistoryView(it)) }
        }
        // Each tile is turned into its shortcut before the tap is handled; a tile that is neither
        // button item type throws from the shortcut getter.
        CardsCarousel(items = shortcuts) { onShortcutClick(it.shortcut) }
    }
}

/**
 * Maps one DashboardAction to one navigation step on context. Most branches pass the action's
 * presentation to a navigation function, and Reset does nothing. presentation is only read for
 * ShowDialog, where it turns a dialog choice into a follow-up action.
 */
private fun handleDashboardAction(
    context: RenderContext,
    action: DashboardAction,
    presentation: DashboardView? = null,
) {
    // The when is a statement, so an action kind not matched by any branch does nothing.
    when (action) {
        is DashboardAction.OpenAgreement -> context.navigateToAgreement(action.presentation)
        is DashboardAction.OpenBlikDashboard -> context.navigateToBlikDashboard(action.presentation)
        is DashboardAction.OpenBlikEncourage -> context.navigateToEncouragement(action.presentation)
        is DashboardAction.OpenBlikReceipt -> context.navigateToReceiptShare(action.presentation)
        is DashboardAction.OpenBlikTransferRequest -> context.navigateToRequestTransfer(action.presentation)
        is DashboardAction.OpenExternal -> context.navigateToExternalService(action.presentation)
        is DashboardAction.OpenCurrencyExchange -> context.navigateToTransactionForm(action.presentation)
        is DashboardAction.OpenConsentCode -> context.navigateToGetinCode(action.presentation)
        is DashboardAction.OpenHistory -> context.navigateToOperationHistory(action.presentation)
        is DashboardAction.OpenInsuranceDetails -> context.navigateToDetails(action.presentation)
        is DashboardAction.OpenShortcuts -> context.navigateToManageShortcuts(action.presentation)
        is DashboardAction.OpenBalance -> context.pushMyBalanceScreen(action.presentation)
        is DashboardAction.OpenMobilePayments -> context.navigateToMobilePaymentList(action.presentation)
        is DashboardAction.OpenRecipients -> context.navigateToDefinedRecipients(action.presentation)
        is DashboardAction.OpenTickets -> context.addTicketsTabs(action.presentation)
        is DashboardAction.OpenTransferHub -> context.addTransferRoute(action.presentation)
        is DashboardAction.OpenParking -> context.navigateToUserHome(action.presentation)
        is DashboardAction.OpenPhoneTransfer -> context.pushPhoneTransferScreen(action.presentation)
        is DashboardAction.OpenPhotoTransfer -> context.navigateToScanner(action.presentation)
        is DashboardAction.OpenDestination -> context.registerRoutes(action.destination)
        is DashboardAction.OpenBlikProcessAgreement -> context.navigateToProcessAgreement(action.presentation)
        // Reset matches the object itself and leads to no navigation.
        DashboardAction.Reset -> Unit
        is DashboardAction.OpenDepositList -> context.navigateToDepositList(action.presentation)
        is DashboardAction.OpenDepositExtend -> context.navigateToExtend(action.presentation)
        // Idle closes the context's host instead of opening a screen.
        DashboardAction.Idle -> context.host.close()
        is DashboardAction.OpenScreen -> context.getNavFeature().showWithDefaults(action.presentation) {
            context.navigateToExternalService(it as pl.dorlelor.square.app.feature.external.presentation.ExternalScreen)
        }

        // Actions picked in the dialog are only followed when the dashboard presentation is known
        is DashboardAction.ShowDialog -> context.getPopupHost().show(action.dialog) { entity ->
            presentation?.let {
                // The presentation is passed on, so a ShowDialog produced by a dialog choice
                // also follows the choice made in its own dialog.
                val nextAction = it.createHistoryView(entity)
                // Recursion goes one level deeper per dialog choice that yields another
                // ShowDialog, and ends when a choice yields a non-dialog action.
                handleDashboardAction(context, nextAction, it)
            }
        }

        is DashboardAction.OpenVeloKomfortActivation ->
            context.navigateToActivation(action.presentation)

        is DashboardAction.OpenVeloKomfort ->
            context.openVeloKomfortDetails(action.presentation)

        is DashboardAction.OpenHighwaysActivation ->
            context.navigateToHighwaysActivation(action.presentation)

        is DashboardAction.OpenHighways ->
            context.addUserTab(action.presentation)

        is DashboardAction.OpenGiftCards ->
            context.registerGiftCardsDashboard(action.presentation)

        is DashboardAction.CommonAction -> action.navigate(context)

        is DashboardAction.OpenTransfers ->
            context.addTransferRoute(action.presentation)

        is DashboardAction.OpenScheduledHistory ->
            context.navigateToScheduledTransactions(action.presentation)

        is DashboardDestination.OpenBlikActivation ->
            context.pushBlikActivationScreen(action.presentation)

        is DashboardDestination.OpenPsd2 ->
            context.pushPsd2ConsentScreen(action.presentation)

        is DashboardDestination.OpenProductDetails ->
            context.pushAccountListScreen(action.presentation)
    }
}

/**
 * Waits for the structure task, then for the dashboard structure and its section order.
 */
private fun DashboardView.productTypesTask(): GuardedTask = GuardedTask {
    // A new GuardedTask is built on each call; its block first suspends until the structure load
    // has run.
    structureTask.await()

    // The block's result is the first order value, or null when the structure's first value or its
    // order is null. The first() calls suspend until each flow emits.
    structure.flow.first()?.order?.flow?.first()
}

/**
 * Registers the dashboard under a fixed route name. The renderer shows the current session's
 * dashboard presentation.
 */
fun RenderContext.addHomeRoute() {
    // The route name is fixed and the options builder is empty. The renderer gets the presenter
    // from the current session when the route is registered, and draws DashboardScreen with this
    // context.
    renderWithOptions(
        navOptionsNamed("pl.dorlelor.user.home.tab_desktop.dashboard") { },
        RendererFactory.create(getSession().dashboardPresenter) { presentation ->
            DashboardScreen(this, presentation)
        },
    )
}

// The form DesktopTabInit calls, with the tab's stack as argument.
@JvmName("addHomeRouteTo")
fun addHomeRoute(renderContext: RenderContext) = renderContext.addHomeRoute()

// The name the transfers tab (PaymentTransfer's CommonPresentationTab) opens the dashboard by.
fun RenderContext.navigateToDashboard() = addHomeRoute()

/**
 * The dashboard body: a banner effect and a back handler, then a Box with the scroll column, the
 * refresh indicator and the floating banner, in drawing order.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun DashboardScreen(
    context: RenderContext,
    presentation: DashboardView,
) {
    // Each published banner goes to the marketing banner host; a null emission is skipped by
    // ?.also.
    PublishObservableEffect(presentation.bannerUpdates) { banner ->
        banner?.also {
            // update casts the banner to BannerPresenter, so another type throws
            // ClassCastException.
            context.getMarketingBanner().update(it)
        }
    }

    // Back runs the action built for the entry's back target, with the presentation passed so a
    // dialog's choice is followed.
    context.handleBackNavigation(
        presentation,
        onBack = {
            handleDashboardAction(
                context,
                presentation.createHistoryView(presentation.screen.backTarget),
                presentation,
            )
        }
    )

    // refreshing is the constant false, so the indicator only reflects the drag; the refresh
    // itself is presentation.refresh().
    val pullRefreshState = rememberPullRefreshState(
        refreshing = false,
        onRefresh = presentation::refreshForcedByApplication,
    )

    // Box draws its children in order, so the indicator and the floating banner lie over the
    // column.
    Box(Modifier.pullRefresh(pullRefreshState)) {
        // One scroll state is shared by the column, the onboarding (through ProductTypesSection)
        // and the floating banner.
        val scrollState = rememberScrollState()

        ScrollToTopColumn(
            Modifier
                .fillMaxSize()
                .withSemanticsTag(presentation.screen.tag),
            scrollState = scrollState,
        ) {
            // Everything loaded (tabs, product rows, ordered sections) is drawn inside this
            // section.
            ProductTypesSection(context, presentation, scrollState)
            // A fixed bottom space after the content, so the last section ends a section spacing
            // above the column's end.
            Spacer(Modifier.requiredHeight(appTheme.spacing.sectionSpacing))
        }

        // Aligned to the top centre over the column; refreshing is passed as false here too.
        PullRefreshIndicator(false, pullRefreshState, Modifier.align(Alignment.TopCenter))

        // The cast to a nullable banner item lets a null value through; a non-null value of
        // another type throws ClassCastException.
        FloatingMarketingContent(
            Modifier.align(Alignment.BottomCenter),
            scrollState,
            presentation.bottomBanner().collectAsState().value as pl.dorlelor.square.app.feature.banner.presentation.BannerEventListItem?,
        )
    }
}

/**
 * Draws one block per entry of the structure's section order, in list order. A duplicate entry is
 * drawn twice, and an empty list draws nothing.
 */
@Composable
fun RenderContext.DashboardSections(
    structure: DashboardEntry.ProductsSection,
    presentation: DashboardView,
) {
    // Delegated state: a new order emission recomposes this function with the new list.
    val sections by structure.order.collectAsState()

    // fastForEach walks the list by index without creating an iterator.
    sections.fastForEach { event ->
        when (event) {
            is DashboardEntry.DashboardEvent.OpenEvent -> ShortcutsSection(this, presentation)
            is DashboardEntry.DashboardEvent.RetryEvent -> LastTransactionsSection(this, presentation)
            is DashboardEntry.DashboardEvent.DismissEvent -> MarketingContent(this, presentation.notificationsState)
        }
    }
}

/**
 * Shows a shimmer until welcomeState loads, then the shortcuts section inside the onboarding
 * wrapper, all above a section spacing.
 */
@Composable
private fun ShortcutsSection(
    context: RenderContext,
    presentation: DashboardView,
) {
    Box(Modifier.padding(bottom = appTheme.spacing.sectionSpacing)) {
        // The loaded model is cast to DashboardShortcutsSection; a value of another type throws
        // ClassCastException.
        pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
            presentation.welcomeState,
            loading = {
                ShortcutsShimmer()
            }
        ) { model ->
            model as DashboardShortcutsSection
            // A header with its manage button: the section is drawn without the gaps around the header.
            val welcome = model.header.state.collectAsState().value != null

            // The onboarding wrapper receives the model and draws the section as its content.
            InstantOnboardingContent(model) {
                ShortcutsSectionContent(welcome, model, context, presentation)
            }
        }
    }
}

@Composable
private fun ShortcutsShimmer() {
    Column(
        Modifier.padding(start = appTheme.spacing.screenPadding),
    ) {
        Shimmer(
            modifier = Modifier
                .size(125.dp, Dimens.textLineHeight),
        )

        Spacer(Modifier.height(appTheme.spacing.itemSpacing))

        Row(modifier = Modifier.fillMaxWidth()) {
            // A spacer follows each of the five cards, the last one included.
            repeat(5) {
                ComponentCard {
                    Shimmer(Modifier.size(162.dp, 109.dp))
                }

                Spacer(Modifier.width(appTheme.spacing.itemSpacing))
            }
        }
    }
}

/**
 * Shows the loading card until the history task loads, then the last transactions list with its
 * four taps.
 */
@Composable
private fun LastTransactionsSection(
    context: RenderContext,
    presentation: DashboardView,
) {
    // The same ScreenComponent frame as the last entry of ProductTypesSectionLoading.
    ScreenComponent {
        pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
            presentation.lastTransactionsTask,
            loading = {
                LastTransactionsLoading()
            }
        ) { transactions ->
            // The same four clicks as the compiled section (LastTransactionsSectionContent): the full history, an
            // entry's details, its spreading into instalments, and the banner's action.
            pl.dorlelor.square.ui.widget.history.LastTransactions(
                transactionHistoryModel = transactions as HistorySection,
                onShowMoreClick = {
                    context.navigateToOperationHistory(context.getFeature(UserFeature::class).userSession.operationHistoryArgs())
                },
                onTransactionClick = { context.addHistoryDetailsRoute(presentation.transactionDetails(it)) },
                onTransactionActionClick = { context.navigateToSpreadCard(presentation.spreadCardDetails(it)) },
                onBannerClick = { context.handleAction(presentation.transferAction(it)) },
            )
        }
    }
}

/**
 * Draws the phantom offers carousel from totalBalance's current value, cast to a list of
 * ListItemModel.
 */
@Composable
private fun PhantomsRow(
    presentation: DashboardView,
    onItemClick: (WidgetEntity) -> Unit,
) {
    @Suppress("UNCHECKED_CAST")
    val phantoms = presentation.totalBalance.collectAsState().value as List<pl.dorlelor.square.app.widget.ListItemModel>?
    if (!phantoms.isNullOrEmpty()) {
        // A null or empty list leaves out this Box entirely, so no padding is left either.
        Box(
            modifier = Modifier
                .padding(bottom = appTheme.spacing.sectionSpacing, top = appTheme.spacing.contentSpacing),
        ) {
            PhantomCarousel(
                list = phantoms,
                onItemClick = onItemClick,
            )
        }
    }
}

/**
 * The accounts carousel; a card tap opens the account list, a card selection copies its number,
 * and item taps go through handleDashboardAction.
 */
@Composable
private fun ProductAccountCardsRow(
    context: RenderContext,
    presentation: DashboardView,
    items: List<DashboardCardModel>,
) {
    Box(
        modifier = Modifier
            .padding(bottom = appTheme.spacing.sectionSpacing, top = appTheme.spacing.contentSpacing),
    ) {
        // The Int is an index into items; an index outside the list throws
        // IndexOutOfBoundsException.
        val openAccount: (Int) -> Unit = {
            context.pushAccountListScreen(
                presentation.createAccountView(items[it].account)
            )
        }

        // Copies the account number to the system clipboard, then shows a confirmation echo.
        val openAccountEcho: (Int) -> Unit = {
            AppState.systemDependencies.clipboard().accept(items[it].account.accountNumber.number)
            EchoFeature.showEcho(
                EchoModel.createPlaceholder(
                    notificationText = EchoNotificationWidgets.getDefaultWidget(),
                    notificationIcon = AppIcons.confirmation,
                )
            )
        }

        // The presentation is passed along so dialog actions from this row follow the choice.
        val onItemClick: (WidgetEntity) -> Unit = {
            handleDashboardAction(context, presentation.createHistoryView(it), presentation)
        }

        // The carousel gets the model list as-is; the three callbacks above cover its three
        // events.
        ProductAccountCarousel(
            list = items,
            onCardClick = openAccount,
            onCardSelected = openAccountEcho,
            onItemClick = onItemClick,
        )
    }
}

/**
 * Draws the product row for the selected tab, each one behind a skeleton while its task loads.
 */
@Composable
private fun ProductCards(
    context: RenderContext,
    presentation: DashboardView,
    sectionMenu: TabSelection,
) {
    // A mutable state mirror of the tab index; reading .value recomposes on each index change.
    val selectedIndex = sectionMenu.currentIndex.collectAsMutableState()
    // getOrNull gives null for an index outside the tabs, which falls to the else branch; a
    // non-Int value throws ClassCastException.
    val tab = sectionMenu.tabs.getOrNull(selectedIndex.value as Int)

    // Keyed by index, so each tab keeps its own saveable state while another tab is shown.
    rememberSaveableStateHolder().SaveableStateProvider(selectedIndex.value as Int) {
        // Kept per presentation, so switching tabs does not restart the accounts and cards loads.
        val tasks = remember(presentation) { ProductCardsTasks(presentation) }

        // The when matches the tab's title type, not its index.
        when (tab) {
            is DashboardEntry.SectionTitle.PrimaryTitle -> {
                pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
                    tasks.accountsTask,
                    loading = {
                        ProductsCardsLoading()
                    }
                ) { items ->
                    @Suppress("UNCHECKED_CAST")
                    ProductAccountCardsRow(context, presentation, items as List<DashboardCardModel>)
                }
            }

            is DashboardEntry.SectionTitle.SecondaryTitle -> {
                pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
                    tasks.cardsTask,
                    loading = {
                        ProductsCardsLoading()
                    }
                ) { items ->
                    @Suppress("UNCHECKED_CAST")
                    ProductDebitCreditCardsRow(context, presentation, items as List<DashboardCardModel2>)
                }
            }

            is DashboardEntry.SectionTitle.TertiaryTitle -> {
                // The credits task is taken again only when the tab object changes.
                val task = remember(tab) { presentation.creditsTask }
                pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
                    task,
                    loading = {
                        ProductsCardsLoading()
                    }
                ) { items ->
                    ProductCreditsRow(context, presentation, items as List<*>)
                }
            }

            is DashboardEntry.SectionTitle.HintTitle -> {
                // The deposits tab (DashboardWidgetMapper: DEPOSITS).
                // The task is read again from the presentation only when the tab object changes.
                val task = remember(tab) { presentation.depositsTask }
                // Loaded deposits go through ProductDepositsRow as an untyped list.
                pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
                    task,
                    loading = {
                        ProductsCardsLoading()
                    }
                ) { items ->
                    ProductDepositsRow(context, presentation, items as List<*>)
                }
            }

            is DashboardEntry.SectionTitle.CaptionTitle -> {
                // The offers tab the presenter appends for phantom offers (DashboardPresenter: CaptionTitle).
                // Phantom items open through the same history action path as the other rows.
                PhantomsRow(presentation) { entity ->
                    handleDashboardAction(context, presentation.createHistoryView(entity), presentation)
                }
            }

            is DashboardEntry.SectionTitle.LabelTitle -> {
                // The insurances tab (DashboardWidgetMapper: INSURANCES), read again only when the tab object changes.
                val task = remember(tab) { presentation.insurances() }
                // Each insurance card tap builds the view's action and goes through
                // handleDashboardAction with the presentation.
                pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
                    task,
                    loading = {
                        ProductsCardsLoading()
                    },
                ) { items ->
                    ProductInsurancesCardsRow(context, items as List<Placeholder>) {
                        handleDashboardAction(context, presentation.createHistoryView(it), presentation)
                    }
                }
            }

            else -> {
                // A null tab or an unmatched title shows the loading skeleton and nothing else.
                ProductsCardsLoading()
            }
        }
    }
}

/**
 * The credits carousel; a credit tap opens the credit list and a repayment tap goes through
 * handleDashboardAction.
 */
@Composable
private fun ProductCreditsRow(
    context: RenderContext,
    presentation: DashboardView,
    items: List<*>
) {
    Box(
        modifier = Modifier
            .padding(bottom = appTheme.spacing.sectionSpacing, top = appTheme.spacing.contentSpacing),
    ) {
        // Only CreditDetails opens a screen; any other entity is ignored.
        val openDetails: (WidgetEntity) -> Unit = {
            when (it) {
                is CreditDetails -> context.pushCreditListScreen(presentation.createCreditView(it))
            }
        }

        // The presentation is passed along so dialog choices are followed.
        val onItemClick: (WidgetEntity) -> Unit = {
            handleDashboardAction(context, presentation.createHistoryView(it), presentation)
        }

        // An unchecked cast: a wrong element type surfaces where the carousel reads an item.
        @Suppress("UNCHECKED_CAST")
        ProductCreditCarousel(
            list = items as List<pl.dorlelor.square.app.feature.dashboard.presentation.CardDetailsModel>,
            onCreditClick = openDetails,
            onRepaymentClickListener = onItemClick,
        )
    }
}

/**
 * The payment cards carousel; the card's model type picks which screen description the list screen
 * opens with.
 */
@Composable
private fun ProductDebitCreditCardsRow(
    context: RenderContext,
    presentation: DashboardView,
    items: List<DashboardCardModel2>
) {
    Box(
        modifier = Modifier
            .padding(bottom = appTheme.spacing.sectionSpacing, top = appTheme.spacing.contentSpacing),
    ) {
        // A debit card uses createCardView and a credit card uses createCardDetails, both with the
        // card's id. An out-of-range index throws.
        val openCardList: (Int) -> Unit = {
            val cardView = when (items[it]) {
                is DashboardCardModel2.DebitCardModel -> presentation.createCardView(items[it].id)
                is DashboardCardModel2.CreditCardModel -> presentation.createCardDetails(items[it].id)
            }

            context.pushCardListScreen(cardView)
        }

        // Action taps are routed like the other rows.
        val onItemClick: (WidgetEntity) -> Unit = {
            handleDashboardAction(context, presentation.createHistoryView(it), presentation)
        }

        // The carousel gets the typed model list directly.
        ProductPaymentCardsCarousel(
            list = items,
            onCardClick = openCardList,
            onActionClickListener = onItemClick,
        )
    }
}

/**
 * The deposits carousel; a deposit tap and an extend tap both build the view's action and go
 * through handleDashboardAction.
 */
@Composable
private fun ProductDepositsRow(
    context: RenderContext,
    presentation: DashboardView,
    items: List<*>
) {
    Box(
        modifier = Modifier
            .padding(bottom = appTheme.spacing.sectionSpacing, top = appTheme.spacing.contentSpacing),
    ) {
        // Same route as onItemClick below; the two differ only in which carousel event they serve.
        val openCardList: (WidgetEntity) -> Unit = {
            handleDashboardAction(context, presentation.createHistoryView(it), presentation)
        }

        val onItemClick: (WidgetEntity) -> Unit = {
            handleDashboardAction(context, presentation.createHistoryView(it), presentation)
        }

        // An unchecked cast: a wrong element type surfaces where the carousel reads an item.
        @Suppress("UNCHECKED_CAST")
        ProductDepositCarousel(
            list = items as List<pl.dorlelor.square.app.feature.dashboard.presentation.FlipCardPresentation>,
            onDepositClicked = openCardList,
            onExtendButtonListener = onItemClick,
        )
    }
}

/**
 * Waits for the structure, then starts the onboarding, draws the tabs and product cards, and the
 * ordered sections.
 */
@Composable
private fun ProductTypesSection(
    context: RenderContext,
    presentation: DashboardView,
    scrollState: ScrollState,
) {
    // productTypesTask is called during composition here, so each pass hands SkeletonLoading a
    // freshly built task object.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
        presentation.productTypesTask(),
        loading = {
            ProductTypesSectionLoading()
        }
    ) {
        // A null structure ends the content early, so nothing is drawn after loading.
        val structure = presentation.structure.collectAsState().value ?: return@SkeletonLoading

        // Read before the setup below so a new banner value recomposes this block.
        val onboarding = presentation.instantOnboarding.collectAsState().value

        // Runs once the onboarding is there (the setup runs once per context), with the shared scroll state.
        if (onboarding != null) context.SetupFeature<InstantOnboardingFeature> {
            // A value that is not a Banner passes a null flow, along with the shared scroll state.
            context.showOnboarding((onboarding as? InstantOnboardingBanner.Banner)?.flow, scrollState)
        }

        // A structure without tabs draws neither the tab carousel nor the product cards, but still
        // draws its sections.
        structure.tabs?.let { tabs ->
            TabsCarouselContent(tabs, rememberSaveable { mutableStateOf(false) })

            // The product cards sit inside the onboarding wrapper keyed by the structure.
            InstantOnboardingContent(structure) {
                ProductCards(context, presentation, tabs)
            }
        }

        // Sections come after the product cards, in the order the structure gives.
        context.DashboardSections(structure, presentation)
    }
}

/**
 * A content spacing gap above the product carousel skeleton; every product tab uses it while
 * loading.
 */
@Composable
private fun ProductsCardsLoading() {
    Column {
        Spacer(Modifier.requiredHeight(appTheme.spacing.contentSpacing))

        ProductCarouselLoading()
    }
}

/**
 * A placeholder stack in the same order as the loaded screen: tab menu, product carousel,
 * shortcuts, marketing, then the last transactions card, separated by item spacing.
 */
@Composable
private fun ProductTypesSectionLoading() {
    Column {
        // Each placeholder is preceded by the same item spacing, the first one included.
        Spacer(Modifier.requiredHeight(appTheme.spacing.itemSpacing))

        MenuCarouselLoading()

        Spacer(Modifier.requiredHeight(appTheme.spacing.itemSpacing))

        ProductsCardsLoading()

        Spacer(Modifier.requiredHeight(appTheme.spacing.itemSpacing))

        ShortcutsShimmer()

        Spacer(Modifier.requiredHeight(appTheme.spacing.itemSpacing))

        MarketingContentShimmer()

        Spacer(Modifier.requiredHeight(appTheme.spacing.itemSpacing))

        // Framed in ScreenComponent, the same frame the loaded LastTransactionsSection uses.
        ScreenComponent {
            LastTransactionsLoading()
        }
    }
}

// The lowered lambdas' names for what the presenter and features hold: an item opens the action the
// view builds for it, as handleDashboardAction does in the plain form.
private fun RenderContext.openItem(action: DashboardAction) = handleDashboardAction(this, action)

/**
 * Casts to UserFeature; another feature class throws ClassCastException.
 */
private val Dismissible.userSession get() = (this as UserFeature).userSession

/**
 * The history presentation is asked for with null as its argument.
 */
private fun pl.dorlelor.square.app.common.session.AppComponent.operationHistoryArgs() =
    transactionHistoryPresentation(null)

/**
 * The detail page the view builds for a transaction id.
 */
private fun DashboardView.transactionDetails(transactionId: Placeholder) = getPage(transactionId)

/**
 * The spread-card screen the view builds for a transaction id.
 */
private fun DashboardView.spreadCardDetails(transactionId: Placeholder) = getSpreadScreen(transactionId)

/**
 * The event the view ties to a tapped entity, handed to handleAction.
 */
private fun DashboardView.transferAction(entity: Placeholder) = getEvent(entity)

/**
 * Casts to EchoFeature; another feature class throws ClassCastException.
 */
private fun Dismissible.updateEcho(context: RenderContext, model: EchoModel) =
    (this as EchoFeature).updateEcho(context, model)

/**
 * Exposes the header under a call name, for the shortcuts section.
 */
private fun DashboardShortcutsSection.getHeader() = header

/**
 * Exposes the shortcuts state under a call name, for the shortcuts section.
 */
private fun DashboardShortcutsSection.getShortcuts() = shortcuts

// The plain screen's names for what the dashboard presenter (DashboardPresenter2) holds: its entry
// ("dashboard_screen", whose back target is the close action), its refresh, and its product tasks.
private val DashboardView.screen get() = entry()

/**
 * The entity whose action the back handler runs.
 */
private val DashboardEntry.backTarget get() = backEntity

/**
 * The semantics tag put on the scroll column.
 */
private val DashboardEntry.tag get() = id

/**
 * The pull-to-refresh callback: it calls the view's refresh.
 */
private fun DashboardView.refreshForcedByApplication() = refresh()

/**
 * The task the last transactions skeleton waits on.
 */
private val DashboardView.lastTransactionsTask get() = getHistoryState()

/**
 * Each read calls credits() again, so callers keep it with remember.
 */
private val DashboardView.creditsTask get() = credits()

/**
 * Each read calls deposits() again, so callers keep it with remember.
 */
private val DashboardView.depositsTask get() = deposits()

// Each accounts()/cards() call starts a new load, so the two tabs' tasks are built once per
// presentation and remembered with it.
private class ProductCardsTasks(presentation: DashboardView) {
    // Accounts are requested first, then cards, both at construction, whichever tab is selected.
    val accountsTask = presentation.accounts()
    val cardsTask = presentation.cards()
}

/**
 * The inner call names backAction, a parameter this wrapper lacks, so it resolves to the other
 * overload rather than calling itself.
 */
@Composable
private fun RenderContext.handleBackNavigation(key: Any, onBack: () -> Unit) =
    handleBackNavigation(key, backAction = onBack)

/** The home a notification operation opens (Screen.Overview): the dashboard route. */
fun RenderContext.openHome() = addHomeRoute()

/** The shortcuts header's manage button: the header is drawn compact while it is there. */
private val pl.dorlelor.square.app.widget.lists.header.ButtonHeader.state get() = button

/** A shortcut tile hands on the shortcut it was built from (ShortcutMapper keeps it as the item's id). */
private val pl.dorlelor.square.app.widget.lists.base.StateProvider.shortcut: Placeholder
    get() = when (this) {
        is pl.dorlelor.square.app.widget.IconBadgeButtonItem -> id
        is pl.dorlelor.square.app.widget.IconButtonItem -> id
        else -> error("not a shortcut tile: $this")
    }

// The lowered content lambdas' calls of the rows (the plain ProductCards draws the same rows): each runs the row with
// the lambda's composer, as the companion's productTypes/productCards do.
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
private fun RenderContext.accountCards(view: DashboardView, accounts: List<Placeholder>, composer: Composer?, changed: Int) {
    // composer is unwrapped with !!, so a null composer throws NullPointerException.
    val content: @Composable () -> Unit = { ProductAccountCardsRow(this, view, accounts as List<DashboardCardModel>) }
    (content as (Composer, Int) -> Unit)(composer!!, 0)
}

@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
private fun RenderContext.cardCards(view: DashboardView, cards: List<Placeholder>, composer: Composer?, changed: Int) {
    // Same pattern for the payment cards row, whose list is cast to DashboardCardModel2 items.
    val content: @Composable () -> Unit = { ProductDebitCreditCardsRow(this, view, cards as List<DashboardCardModel2>) }
    (content as (Composer, Int) -> Unit)(composer!!, 0)
}

@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
private fun RenderContext.creditCards(view: DashboardView, credits: List<Placeholder>, composer: Composer?, changed: Int) {
    // Same pattern for the credits row, which casts the list itself.
    val content: @Composable () -> Unit = { ProductCreditsRow(this, view, credits) }
    (content as (Composer, Int) -> Unit)(composer!!, 0)
}

/**
 * The insurances tab's row, as the other product rows: the insurance cards carousel within the section's paddings; a
 * card hands its details action to [onItemClick].
 */
@Suppress("UNUSED_PARAMETER")
@Composable
private fun ProductInsurancesCardsRow(
    context: RenderContext,
    items: List<Placeholder>,
    onItemClick: (Placeholder) -> Unit,
) {
    // The same top and bottom paddings as the other product rows.
    Box(
        modifier = Modifier
            .padding(bottom = appTheme.spacing.sectionSpacing, top = appTheme.spacing.contentSpacing),
    ) {
        // An unchecked cast: a wrong element type surfaces where the carousel reads an item.
        @Suppress("UNCHECKED_CAST")
        ProductInsurancesCarousel(
            list = items as List<DetailsCardPresentation>,
            onCardClick = onItemClick,
        )
    }
}

/**
 * The lowered insurances lambda's call of the row (ProductCardsInsurancesContent), run with its composer as above; its
 * own JVM name, as the composable row compiles to the same parameter list.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
@JvmName("productInsurancesCardsRowLowered")
private fun ProductInsurancesCardsRow(
    context: RenderContext,
    insurances: List<Placeholder>,
    onItemClick: (Placeholder) -> Unit,
    composer: Composer?,
    changed: Int,
) {
    // composer is unwrapped with !!, so a null composer throws NullPointerException.
    val content: @Composable () -> Unit = { ProductInsurancesCardsRow(context, insurances, onItemClick) }
    (content as (Composer, Int) -> Unit)(composer!!, 0)
}

/**
 * The products section's tab carousel: [TabsCarousel] over the tabs, whose shown index follows the tabs' own
 * index (TabsCarousel mirrors it). The remembered flag the call hands is read by no carousel form.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
private fun TabsCarouselContent(tabs: TabSelection, flag: androidx.compose.runtime.MutableState<Boolean>) =
    TabsCarousel(tabs, remember(tabs) { mutableStateOf(0) })

/** The marketing banners the presenter shows as overlays (DashboardPresenter2's read-only overlay holder). */
private val DashboardView.bannerUpdates get() = overlays() as pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder<*>

/** A banner the overlays publish, shown by the marketing dialog's banner. */
private fun MarketingBanner.update(banner: Any) = show(banner as BannerPresenter)

// The dashboard structure as the presenter (DashboardPresenter2) holds it: its load (initialize: the skeleton with the
// section order) and the products section that load writes.
private val DashboardView.structureTask get() = initialize()

/**
 * An unchecked cast of availableLimit: a holder of another value type fails only where its value
 * is read as a ProductsSection.
 */
@Suppress("UNCHECKED_CAST")
private val DashboardView.structure get() = availableLimit as StateHolder<DashboardEntry.ProductsSection?>

/** The structure load's end: the task run to completion. */
private suspend fun GuardedTask.await() = runSuspending()

/** The products section's tab selection (the products carousel's tabs), null when the section has none. */
private val DashboardEntry.ProductsSection.tabs get() = content

/** The instant onboarding banner state the transfer info configuration reads. */
private val DashboardView.instantOnboarding get() = instantOnboardingBanner()
