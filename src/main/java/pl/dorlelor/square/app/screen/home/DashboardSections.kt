package pl.dorlelor.square.app.screen.home

import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.o
import androidx.compose.runtime.i
import androidx.compose.runtime.n
import androidx.compose.runtime.o2
import androidx.compose.runtime.s3
import androidx.compose.ui.h
import androidx.compose.ui.layout.w
import androidx.compose.ui.node.g
import androidx.compose.runtime.l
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
import pl.dorlelor.square.ui.screen.dashboard.ProductInsurancesCardsRow
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.widget.carousel.shortcut.CardsCarousel
import pl.dorlelor.square.ui.widget.history.LastTransactionsScreen
import pl.dorlelor.square.ui.widget.list.styleguide.header.Widget

internal class DashboardSections {
    /**
     * Implements the function type directly, so one instance can be stored and reused across
     * passes. Each click opens the history view that the view builds for the item.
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

        override fun invoke(interaction: Placeholder) = onItemClick(interaction)
    }
    /**
     * bits is fixed at construction. Only its 0xe and 0x70 bits are passed on.
     */
    internal class ProductCardsAccountsContent(
        private val navigator: RenderContext,
        private val view: DashboardView,
        private val bits: Int,
    ) : (List<Placeholder>, l?, Int) -> Unit {
        fun Content(
            accounts: List<Placeholder>,
            `$composer`: l?,
            `$changed`: Int,
        ) {
            // n.P here and n.O at the end are both guarded by n.D(), so they always come as a
            // pair. An early return between them would break that pairing.
            if (n.D())
                n.P(1783651178, `$changed`, -1, "pl.dorlelor.square.app.screen.home.ProductCards.<anonymous>.<anonymous> (DashboardScreen.kt:279)")
            // With an empty list nothing is drawn, but the closing n.O call still runs.
            if (accounts.isNotEmpty()) {
                navigator.accountCards(
                    view,
                    accounts,
                    `$composer`,
                    (bits and 0xe or 0x200) or (bits and 0x70)
                )
            }
            if (n.D())
                n.O()
        }

        override fun invoke(accounts: List<Placeholder>, `$composer`: l?, `$changed`: Int) =
            Content(accounts, `$composer`, `$changed`)
    }
    internal class ProductCardsCardsContent(
        private val navigator: RenderContext,
        private val view: DashboardView,
        private val bits: Int,
    ) : (List<Placeholder>, l?, Int) -> Unit {
        fun Content(
            cards: List<Placeholder>,
            `$composer`: l?,
            `$changed`: Int,
        ) {
            if (n.D())
                n.P(-1302466207, `$changed`, -1, "pl.dorlelor.square.app.screen.home.ProductCards.<anonymous>.<anonymous> (DashboardScreen.kt:289)")
            // With an empty list no card row is drawn.
            if (cards.isNotEmpty()) {
                navigator.cardCards(
                    view,
                    cards,
                    `$composer`,
                    (bits and 0xe or 0x200) or (bits and 0x70)
                )
            }
            if (n.D())
                n.O()
        }

        override fun invoke(cards: List<Placeholder>, `$composer`: l?, `$changed`: Int) =
            Content(cards, `$composer`, `$changed`)
    }
    internal class ProductCardsInsurancesContent(
        private val navigator: RenderContext,
        private val view: DashboardView,
        private val bits: Int,
    ) : (List<Placeholder>, l?, Int) -> Unit {
        fun Content(
            insurances: List<Placeholder>,
            `$composer`: l?,
            `$changed`: Int,
        ) {
            if (n.D())
                n.P(906658274, `$changed`, -1, "pl.dorlelor.square.app.screen.home.ProductCards.<anonymous>.<anonymous> (DashboardScreen.kt:300)")
            if (insurances.isNotEmpty()) {
                // Click handler remembered per navigator and view
                `$composer`!!.e(511388516)
                // Boolean `or` does not short-circuit, so R runs for both navigator and view on
                // every pass. Changing it to `||` would skip R(view) whenever R(navigator) is
                // true.
                val handlerChanged = `$composer`.R(navigator) or `$composer`.R(view)
                var onItemClick = `$composer`.f()
                // A new handler is stored only when R reports a change or the slot holds
                // l.a_5.a(). Otherwise the handler built on an earlier pass is reused.
                if (handlerChanged || onItemClick == l.a_5.a()) {
                    onItemClick = ProductCardsClickHandler(
                        navigator,
                        view
                    )
                    `$composer`.J(onItemClick)
                }
                `$composer`.O()
                ProductInsurancesCardsRow(
                    navigator,
                    insurances,
                    onItemClick as (Placeholder) -> Unit,
                    `$composer`,
                    bits and 0xe or 0x40
                )
            }
            if (n.D())
                n.O()
        }

        override fun invoke(insurances: List<Placeholder>, `$composer`: l?, `$changed`: Int) =
            Content(insurances, `$composer`, `$changed`)
    }
    internal class ProductCardsCreditsContent(
        private val navigator: RenderContext,
        private val view: DashboardView,
        private val bits: Int,
    ) : (List<Placeholder>, l?, Int) -> Unit {
        fun Content(
            credits: List<Placeholder>,
            `$composer`: l?,
            `$changed`: Int,
        ) {
            if (n.D())
                n.P(-1179184541, `$changed`, -1, "pl.dorlelor.square.app.screen.home.ProductCards.<anonymous>.<anonymous> (DashboardScreen.kt:313)")
            // With an empty list no credit row is drawn.
            if (credits.isNotEmpty()) {
                navigator.creditCards(
                    view,
                    credits,
                    `$composer`,
                    (bits and 0xe or 0x200) or (bits and 0x70)
                )
            }
            if (n.D())
                n.O()
        }

        override fun invoke(credits: List<Placeholder>, `$composer`: l?, `$changed`: Int) =
            Content(credits, `$composer`, `$changed`)
    }
    /**
     * All four click handlers are rebuilt from the same navigator and view. Each one is checked
     * separately, so a change to view leaves the history handler in place.
     */
    internal class LastTransactionsSectionContent(
        private val navigator: RenderContext,
        private val bits: Int,
        private val view: DashboardView,
    ) : (HistorySection, l?, Int) -> Unit {
        fun Content(
            it: HistorySection,
            `$composer`: l?,
            `$changed`: Int,
        ) {
            var `$dirty` = `$changed`
            // Only when the low bits 0xe of $changed are zero does R(it) get asked. It then adds 4
            // if R reports a change and 2 otherwise, so a $changed of 0 becomes 4 or 2. $composer
            // must be non-null here.
            if (`$changed` and 0xe == 0)
                `$dirty` = `$dirty` or if (`$composer`!!.R(it)) 4 else 2
            // Infix `and` binds tighter than `==`, so this tests ($dirty and 0x5b) == 18. With
            // $dirty = 0x12 it holds and, when s() is also true, only B() runs and no handlers are
            // rebuilt.
            if (`$dirty` and 0x5b == 18 && `$composer`!!.s()) {
                `$composer`.B()
            } else {
                if (n.D())
                    n.P(407407113, `$dirty`, -1, "pl.dorlelor.square.app.screen.home.LastTransactionsSection.<anonymous>.<anonymous> (DashboardScreen.kt:488)")
                // Each click handler is remembered against the values it captures
                `$composer`!!.e(1157296644)
                // Only navigator is checked here, because the history handler captures navigator
                // alone.
                val historyChanged = `$composer`.R(navigator)
                var onHistoryClick = `$composer`.f()
                if (historyChanged || onHistoryClick == l.a_5.a()) {
                    onHistoryClick = {
                        val active = navigator.getFeature(UserFeature::class).userSession
                        navigator.navigateToOperationHistory(active.operationHistoryArgs())
                    }
                    `$composer`.J(onHistoryClick)
                }
                `$composer`.O()
                `$composer`.e(511388516)
                val detailsChanged = `$composer`.R(navigator) or `$composer`.R(view)
                var onDetailsClick = `$composer`.f()
                if (detailsChanged || onDetailsClick == l.a_5.a()) {
                    onDetailsClick = { transactionId: Placeholder ->
                        navigator.addHistoryDetailsRoute(view.transactionDetails(transactionId))
                    }
                    `$composer`.J(onDetailsClick)
                }
                `$composer`.O()
                `$composer`.e(511388516)
                val spreadChanged = `$composer`.R(navigator) or `$composer`.R(view)
                var onSpreadClick = `$composer`.f()
                if (spreadChanged || onSpreadClick == l.a_5.a()) {
                    onSpreadClick = { transactionId: Placeholder ->
                        navigator.navigateToSpreadCard(view.spreadCardDetails(transactionId))
                    }
                    `$composer`.J(onSpreadClick)
                }
                `$composer`.O()
                `$composer`.e(511388516)
                val transferChanged = `$composer`.R(navigator) or `$composer`.R(view)
                var onTransferClick = `$composer`.f()
                if (transferChanged || onTransferClick == l.a_5.a()) {
                    onTransferClick = { entity: Placeholder ->
                        navigator.handleAction(view.transferAction(entity))
                    }
                    `$composer`.J(onTransferClick)
                }
                `$composer`.O()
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
                if (n.D())
                    n.O()
            }
        }

        override fun invoke(it: HistorySection, `$composer`: l?, `$changed`: Int) =
            Content(it, `$composer`, `$changed`)
    }
    /**
     * Each call resets the echo feature to EchoModel.defaultState(), whatever state it held
     * before.
     */
    internal object RenderFeatureConfigAction : (RenderContext) -> Unit {
        fun render(
            context: RenderContext
        ) {
            context.getFeature(EchoFeature::class).updateEcho(context, EchoModel.defaultState())
        }

        override fun invoke(context: RenderContext) = render(context)
    }
    /**
     * compact only controls whether sectionGap spacers surround the header. The header and
     * carousel are always shown.
     */
    internal class ShortcutsSectionContent(
        private val compact: Boolean,
        private val section: DashboardShortcutsSection,
        private val navigator: RenderContext,
        private val view: DashboardView,
        private val bits: Int,
    ) : (l?, Int) -> Unit {
        fun Content(
            `$composer`: l?,
            `$changed`: Int,
        ) {
            // This reads as ($changed and 0xb) == 2. When that holds and s() is true, the column
            // and its children are not rebuilt.
            if (`$changed` and 0xb == 2 && `$composer`!!.s()) {
                `$composer`.B()
            } else {
                if (n.D())
                    n.P(-1659531602, `$changed`, -1, "pl.dorlelor.square.app.screen.home.ShortcutsSection.<anonymous>.<anonymous>.<anonymous> (DashboardScreen.kt:522)")
                // Column layout node holding the header and the carousel
                `$composer`!!.e(-483455358)
                val measurePolicy = o.a(e.a_5.g(), androidx.compose.ui.b.a_5.k(), `$composer`, 0)
                `$composer`.e(-1323940314)
                val compositeKeyHash = i.a(`$composer`, 0)
                val localMap = `$composer`.F()
                val nodeFactory = g.e_3
                val constructor = nodeFactory.a()
                val skippableUpdate = w.c(h.a_5)
                if (`$composer`.v() !is androidx.compose.runtime.e)
                    i.c()
                `$composer`.r()
                // constructor is passed to y only when m() is true. Otherwise H() is called
                // instead.
                if (`$composer`.m())
                    `$composer`.y(constructor)
                else
                    `$composer`.H()
                val updater = s3.a(`$composer`)
                s3.c(updater, measurePolicy, nodeFactory.e())
                s3.c(updater, localMap, nodeFactory.g())
                val setCompositeKeyHash = nodeFactory.b()
                // The key hash is written only when m() is true or the stored value differs from
                // the current one.
                if (updater.m() || updater.f() != compositeKeyHash) {
                    updater.J(compositeKeyHash)
                    updater.A(compositeKeyHash, setCompositeKeyHash)
                }
                skippableUpdate(o2.a(o2.b(`$composer`)), `$composer`, 0)
                `$composer`.e(2058660585)
                // The spacer sits inside its own e/O pair, so a compact and a non-compact pass
                // leave the same grouping.
                `$composer`.e(356712523)
                if (!compact)
                    i1.a(f1.i(h.a_5, getPadding(`$composer`, 0).spacing.sectionGap), `$composer`, 0)
                `$composer`.O()
                val header = section.getHeader()
                `$composer`.e(511388516)
                val headerClickChanged = `$composer`.R(navigator) or `$composer`.R(view)
                var onHeaderClick = `$composer`.f()
                if (headerClickChanged || onHeaderClick == l.a_5.a()) {
                    // This does the same as the shortcut handler below: both open
                    // view.createHistoryView for the clicked item.
                    onHeaderClick = { it: Placeholder ->
                        navigator.openItem(view.createHistoryView(it))
                    }
                    `$composer`.J(onHeaderClick)
                }
                `$composer`.O()
                Widget(
                    header,
                    true,
                    false,
                    onHeaderClick as (Placeholder) -> Unit,
                    `$composer`,
                    432,
                    0
                )
                // This is the same spacer and grouping as the one before the header, so in compact
                // mode the header and carousel have no sectionGap around them.
                `$composer`.e(356712963)
                if (!compact)
                    i1.a(f1.i(h.a_5, getPadding(`$composer`, 0).spacing.sectionGap), `$composer`, 0)
                `$composer`.O()
                // null is passed as the first argument of collectAsState, so shortcuts can be null
                // when handed to CardsCarousel.
                val shortcuts = section.getShortcuts().collectAsState(
                    null,
                    `$composer`,
                    0,
                    1
                ).value
                `$composer`.e(511388516)
                val shortcutClickChanged = `$composer`.R(navigator) or `$composer`.R(view)
                var onShortcutClick = `$composer`.f()
                if (shortcutClickChanged || onShortcutClick == l.a_5.a()) {
                    onShortcutClick = { it: Placeholder ->
                        navigator.openItem(
                            view.createHistoryView(
                                it
                            )
                        )
                    }
                    `$composer`.J(onShortcutClick)
                }
                `$composer`.O()
                CardsCarousel(
                    null,
                    shortcuts,
                    onShortcutClick as (Placeholder) -> Unit,
                    `$composer`,
                    64,
                    1
                )
                // These four closing calls unwind, innermost first, the e(2058660585), r(),
                // e(-1323940314) and e(-483455358) openings above. Adding or removing an opening
                // call needs a matching change here.
                `$composer`.O()
                `$composer`.P()
                `$composer`.O()
                `$composer`.O()
                if (n.D())
                    n.O()
            }
        }

        override fun invoke(`$composer`: l?, `$changed`: Int) = Content(`$composer`, `$changed`)
    }
    internal object NavOptionsDefault : (NavOptionsBuilder) -> Unit {
        // Leaves every navigation option at its default.
        override fun invoke(options: NavOptionsBuilder) {
        }
    }
}
