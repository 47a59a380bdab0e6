/*
 * Builds the currency exchange screen as a navigation feature that hosts one render stack per
 * exchange tab and switches between them by a shared index. Construction wires the presentation to
 * the Show composable through the renderer and puts the optional transaction configuration into
 * the event store. On each setupStacks pass, Show rebuilds the tabs list from the presentation's
 * tab items, then lays out the tab carousel above the tab host. The carousel, the host and the
 * stack-host members all read the same tabs list and index flow, so the list's order must follow
 * the order of the presentation's tabs.
 */
package pl.dorlelor.square.app.screen.exchange

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.feature.currencyexchange.presentation.CurrencyExchangeContract
import pl.dorlelor.square.app.feature.currencyexchange.presentation.ExchangeTabs.TabItem
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form.TransactionTabConfiguration
import pl.dorlelor.square.app.nav.feature.NavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupStacks
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.NavStackHost.IndexedNavStackHost
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.navigation.TabHost
import pl.dorlelor.square.ui.view.shadow.ScreenShadow
import pl.dorlelor.square.ui.widget.carousel.menu.TabsCarousel

internal class CurrencyExchangeScreen(
    presentation: CurrencyExchangeContract,
    formConfig: TransactionTabConfiguration?
) : NavFeature, IndexedNavStackHost {

    /**
     * The screen is the root of its own stack host, so the stacks it builds hang directly under
     * it.
     */
    override val root: NavStackHost = this

    /**
     * Built once at construction; each render passes the presentation to Show as its receiver's
     * argument.
     */
    private val renderer = render(presentation) {
        Show(it)
    }

    /**
     * Filled only by addStacks and cleared before each refill; position k holds the stack for the
     * k-th tab item.
     */
    private val tabs = mutableListOf<RenderStack>()

    /**
     * Starts at -1, which matches no position in the tabs list.
     */
    private val tabIndex: MutableStateFlow<Int> = MutableStateFlow(-1)

    /**
     * Carries transaction configurations to the transaction tab, the only stack given its events.
     */
    private val formStore: EventBus = EventBus()

    /**
     * Runs at construction, so the configuration, even when it is null, is emitted before Show
     * builds the transaction tab's stack.
     */
    init {
        // The initial configuration is handed to the transaction tab through the store
        formStore.emit(formConfig)
    }

    /**
     * Exposes the renderer built at construction rather than a new one per read.
     */
    override val renderState get() = renderer

    /**
     * Returns the mutable list itself, so the host sees every stack that addStacks adds.
     */
    override val stackEntries get() = tabs

    override val indexFlow: MutableStateFlow<Int> get() = tabIndex

    @Composable
    fun RenderContext.Show(presentation: CurrencyExchangeContract) {

        // The title comes from the same history screen whose tabs drive the carousel and the
        // stacks.
        setupTitle(presentation.historyScreen.title)
        setupStacks {
            // Clearing first keeps repeated setup passes from appending a second copy of every
            // stack.
            getStackEntries().clear()
            addStacks(this, presentation)
        }

        Column {
            // Gets the same flow as the tab host below, so both work on one selection state.
            TabsCarousel(tabs = presentation.historyScreen.tabs, index = getIndexFlow())

            Box {
                // For example, with a rate tab and then an order tab, index 1 selects the stack
                // named tab_orders.
                TabHost(index = getIndexFlow(), tabs = getStackEntries())
                // Box draws later children over earlier ones, so the shadow lies on top of the tab
                // content.
                ScreenShadow()
            }
        }
    }

    /**
     * Maps the tab items in order, one stack each, so a tab's list position equals its carousel
     * position.
     */
    private fun addStacks(renderContext: RenderContext, presentation: CurrencyExchangeContract) {
        tabs.addAll(
            presentation.historyScreen.tabs.tabs.map { tab ->
                // The exchange tabs hold only the screen's tab items.
                tab as TabItem
                // The cast throws ClassCastException for any tab that is not a TabItem; each of
                // the five kinds gets a stack with its own name and presentation.
                when (tab) {
                    is TabItem.RateTab -> RenderStack(
                        navController = renderContext.host.renderer,
                        name = "tab_rates"
                    ) {
                        renderWithOptions(
                            content = render(
                                presentation = tab.ratePresentation,
                                content = CurrencyExchangeComposables.rateLambda
                            ),
                            navOptions = NavOptions("pl.dorlelor.user.home.tab_services.services.currencyExchange.rates") {
                                // The qualified this picks the enclosing RenderStack rather than
                                // the NavOptions builder receiver.
                                setFeaturesFromStack(this@RenderStack)
                            }
                        )
                    }

                    is TabItem.OrderTab -> RenderStack(
                        navController = renderContext.host.renderer,
                        name = "tab_orders"
                    ) {
                        renderWithOptions(
                            content = render(
                                presentation = tab.orderPresentation,
                                content = CurrencyExchangeComposables.orderLambda
                            ),
                            navOptions = NavOptions("pl.dorlelor.user.home.tab_services.services.currencyExchange.orders.list") {
                                setFeaturesFromStack(this@RenderStack)
                            }
                        )
                    }

                    is TabItem.NotificationTab -> RenderStack(
                        navController = renderContext.host.renderer,
                        name = "tab_notifications"
                    ) {
                        renderWithOptions(
                            content = render(
                                presentation = tab.notificationPresentation,
                                content = CurrencyExchangeComposables.notificationLambda
                            ),
                            navOptions = NavOptions("pl.dorlelor.user.home.tab_services.services.currencyExchange.notifications.list") {
                                setFeaturesFromStack(this@RenderStack)
                            }
                        )
                    }

                    is TabItem.HistoryTab -> RenderStack(
                        navController = renderContext.host.renderer,
                        name = "tab_history"
                    ) {
                        renderWithOptions(
                            content = render(
                                presentation = tab.historyPresentation,
                                content = CurrencyExchangeComposables.historyLambda
                            ),
                            navOptions = NavOptions {
                                // Unlike the other four tabs, the history tab's options carry no
                                // route name.
                                setFeaturesFromStack(this@RenderStack)
                            }
                        )
                    }

                    is TabItem.TransactionFormTab -> RenderStack(
                        navController = renderContext.host.renderer,
                        name = "tab_transactions"
                    ) {
                        renderWithOptions(
                            content = render(
                                presentation = tab.formPresentation,
                            ) {
                                // The form reads the store's events, which is how the
                                // configuration emitted in init reaches this tab.
                                transactionScreen(
                                    presentation = it,
                                    eventBus = formStore.events
                                )
                            },
                            navOptions = NavOptions("pl.dorlelor.user.home.tab_services.services.currencyExchange.transaction") {
                                setFeaturesFromStack(this@RenderStack)
                            }
                        )
                    }
                }
            }
        )
    }
}

// The host's members in the call form the screen uses.

private fun CurrencyExchangeScreen.getStackEntries() = stackEntries

/**
 * Returns the same tabIndex flow that indexFlow exposes.
 */
private fun CurrencyExchangeScreen.getIndexFlow() = indexFlow

/** The tab carousel over the exchange tabs, its selection in [index]. */
@Composable
private fun TabsCarousel(tabs: pl.dorlelor.square.app.widget.TabSelection, index: MutableStateFlow<Int>) =
    TabsCarousel(tabs, index)

/** The tab host showing the stack at [index]. */
@Composable
private fun TabHost(index: MutableStateFlow<Int>, tabs: List<RenderStack>) = TabHost(index, tabs)

/**
 * The transaction tab: the form with the configurations the exchange screen hands on (the store's
 * events, each a [TransactionTabConfiguration] or null).
 */
@Suppress("UNCHECKED_CAST")
@Composable
private fun RenderContext.transactionScreen(
    presentation: pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form.TransactionFormView2,
    eventBus: kotlinx.coroutines.flow.Flow<Any?>,
) = TransactionScreen(presentation, eventBus as kotlinx.coroutines.flow.Flow<TransactionTabConfiguration?>)
