/*
 * Builds the gift card dashboard route: a navigation feature that is also an indexed stack host,
 * drawing a tab carousel above a navigation host that shows one render stack per tab.
 * registerGiftCardsDashboard installs it next to a NavigationBarFeature. When the feature renders,
 * Content sets the bar title and, in its setup block, rebuilds the stack list from the
 * presentation's tabs. The carousel and the navigation host share one index flow, so picking a tab
 * switches the shown stack, and the stack host members expose that same flow and list.
 */
package pl.dorlelor.square.app.screen.giftCards

import pl.dorlelor.square.app.nav.setTitle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.feature.giftCards.dashboard.DashboardTabs.TabItem
import pl.dorlelor.square.app.feature.giftCards.dashboard.GiftCardDashboardScreen
import pl.dorlelor.square.app.nav.feature.NavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupProgressBar
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.navigation.NavigationHost
import pl.dorlelor.square.ui.view.shadow.ScreenShadow
import pl.dorlelor.square.ui.widget.carousel.menu.MenuCarousel

/**
 * Keeps the tab stacks and the selected index as its own state and exposes them unchanged through
 * the stack host members.
 */
private class GiftCardsDashboardFeature(
    presentation: GiftCardDashboardScreen
) : NavFeature, NavStackHost.IndexedNavStackHost {

    /**
     * The feature is its own stack host, so navigation through root reaches the stacks and index
     * flow declared below.
     */
    override val root: NavStackHost = this

    /**
     * Content runs with the render context as receiver, so that context is the navigator used for
     * the title, the setup block and tab building.
     */
    override val renderState: Renderer = render(presentation) { screen ->
        Content(this, screen)
    }

    /**
     * Appends one RenderStack per tab in the same order as the tabs, so index i in tabsFlow
     * selects the stack for tab i. With tabs Available, History and Settings, Available is at
     * index 0.
     */
    private fun buildTabs(navigator: RenderContext, tabs: TabSelection) {
        tabs.tabs
            .map { tab ->
                // The dashboard's selection holds only its own tab items.
                tab as TabItem
                // The branches differ only in the stack key and the screen content. The NavOptions
                // route is the same for all three.
                when (tab) {
                    is TabItem.Available -> RenderStack(
                        navigator.stack.host,
                        "gift_cards_available_tab"
                    ) {
                        val givenRenderer = render(
                            tab.presentation, content = GiftCardsDashboardSingletons.availableScreen
                        )
                        renderWithOptions(
                            NavOptions("pl.dorlelor.user.home.giftcards.dashboard") {
                                // The options take their features from the enclosing stack, so
                                // each tab's screen sees that stack's features.
                                setFeaturesFromStack(this@RenderStack)
                            },
                            givenRenderer
                        )
                    }
                    is TabItem.History -> RenderStack(navigator.stack.host, "gift_cards_tab_history") {
                        val givenRenderer = render(
                            tab.presentation, content = GiftCardsDashboardSingletons.historyScreen,
                        )
                        renderWithOptions(
                            NavOptions("pl.dorlelor.user.home.giftcards.dashboard") {
                                setFeaturesFromStack(this@RenderStack)
                            },
                            givenRenderer
                        )
                    }
                    is TabItem.Settings -> RenderStack(navigator.stack.host, "gift_cards_tab_settings") {
                        val givenRenderer = render(
                            tab.presentation, content = GiftCardsDashboardSingletons.settingsScreen
                        )
                        renderWithOptions(
                            NavOptions("pl.dorlelor.user.home.giftcards.dashboard") {
                                setFeaturesFromStack(this@RenderStack)
                            },
                            givenRenderer
                        )
                    }
                }
            }
            .forEach { stack ->
                stacks.add(stack)
            }
    }

    @Composable
    private fun Content(navigator: RenderContext, presentation: GiftCardDashboardScreen) {
        val settings = presentation.settings
        // Finds the NavigationBarFeature installed with this feature at registration and sets its
        // title from the presentation.
        navigator.SetupFeature(NavigationBarFeature::class) {
            setTitle(navigator, presentation.title)
        }
        setupProgressBar(navigator) {
            // buildTabs only appends, so clearing first keeps the list from gaining duplicate
            // stacks when this block runs again.
            stacks.clear()
            buildTabs(navigator, settings.tabs)
        }
        Column {
            // The carousel writes the chosen tab index into tabsFlow, which the navigation host
            // below reads to pick a stack.
            MenuCarousel(settings.tabs, tabsFlow)
            Box {
                NavigationHost(
                    selectedStack = tabsFlow,
                    stacks = stacks
                )
                // Drawn after the host inside the Box, so it sits on top of the tab content.
                ScreenShadow()
            }
        }
    }

    /**
     * Starts at 0, so the first tab is selected until the carousel changes it.
     */
    val tabsFlow = MutableStateFlow<Int>(0)

    override val stacks = mutableListOf<RenderStack>()

    /**
     * Returns the same flow object as tabsFlow, so an index set through the host interface also
     * moves the carousel, and the reverse.
     */
    override val indexFlow: MutableStateFlow<Int> get() = tabsFlow

    /**
     * A read-only view of the same list, so it shows each rebuild without being copied.
     */
    override val stackEntries: List<RenderStack> get() = stacks

}

/**
 * Opens the dashboard route with both features in its options, the navigation bar first.
 */
fun RenderContext.registerGiftCardsDashboard(presentation: GiftCardDashboardScreen) {
    navigate(NavOptions("pl.dorlelor.user.home.giftcards") {
        features(
            NavigationBarFeature(),
            GiftCardsDashboardFeature(presentation)
        )
    }, Renderer.createEmptyRenderer())
}

// The setup calls in the forms this feature makes them.

/** The navigation bar's title, set from the NavigationBarFeature setup block with the render context first. */
private fun setTitle(renderContext: RenderContext, title: pl.dorlelor.square.app.widget.RichText) =
    (renderContext.getFeature(NavigationBarFeature::class) as NavigationBarFeature).setTitle(renderContext, title)

/**
 * The tab stacks' setup ([pl.dorlelor.square.app.nav.setupStacks]) in the form this feature calls it: the block clears the
 * stacks and builds them again from the tabs, as the currency exchange and notifications hosts do in their setupStacks.
 */
@Composable
private fun setupProgressBar(renderContext: RenderContext, setup: () -> Unit) =
    pl.dorlelor.square.app.nav.NavSetupReceive(renderContext, setup)

/** The tab carousel over the dashboard's tabs, its selection in [currentStackIndex]. */
@Composable
private fun MenuCarousel(tabs: TabSelection, currentStackIndex: MutableStateFlow<Int>) =
    pl.dorlelor.square.ui.widget.carousel.menu.TabsCarousel(tabs, currentStackIndex)

/** The context's host, whose navigator ([host]) carries the tab stacks. */
private val RenderContext.stack get() = host

/**
 * Exposes a NavHost's renderer under the name host, which the chained navigator.stack.host in
 * buildTabs reads.
 */
private val pl.dorlelor.square.ui.nav.NavHost.host get() = renderer

/** The route itself draws nothing: the dashboard feature's renderState does. */
private fun Renderer.Companion.createEmptyRenderer() = empty()
