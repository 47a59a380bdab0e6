/*
 * Hosts the billings screen as a navigation feature that keeps one render stack per loaded tab.
 * Its renderer, built once from the presentation, sets the toolbar title and shows a skeleton
 * until the tab list loads. Once the list loads, it records the selection, rebuilds the tab stacks
 * and lays out a tab carousel above a tab host. The carousel and the tab host get the same index
 * flow, and the tab host gets the same stack list that the feature exposes as its stackEntries.
 */
package pl.dorlelor.square.app.screen.billings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsView
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsTabs
import pl.dorlelor.square.app.nav.createRenderer
import pl.dorlelor.square.app.nav.feature.NavFeature
import pl.dorlelor.square.app.nav.setupStacks
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.navOptions
import pl.dorlelor.square.ui.navigation.tabHost
import pl.dorlelor.square.ui.view.shadow.ScreenShadow
import pl.dorlelor.square.ui.widget.carousel.menu.TabsCarousel
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * The route name under which addBillingsRoute registers this host, and the names given to each
 * kind of tab's render stack.
 */
object BillingsHostNavTags {
    const val ROUTE = "pl.dorlelor.user.home.billings"
    const val TAB_BILLINGS = "tab_billings"
    const val TAB_FEES = "tab_fees"
    const val TAB_SETTINGS = "tab_settings"
}

internal class BillingsHostFeature(presentation: BillingsStatementsView) :
    NavFeature,
    NavStackHost.IndexedNavStackHost {

    private val navHost: NavStackHost = this
    /**
     * Built once per feature instance from the constructor's presentation, with show as its
     * content; it is what renderState returns.
     */
    private val navGraph = createRenderer(
        presentation,
        content = {
            show(it)
        }
    )
    private val tabs = mutableListOf<RenderStack>()
    /**
     * The shared tab index starts at -1, which is not a position in the stack list; the carousel
     * and tabHost both receive this same flow as indexFlow.
     */
    private val events = MutableStateFlow(-1)

    /** The loaded tabs' selection, which the carousel's stack index follows (a finished settings change selects the list). */
    var selection: TabSelection? = null

    /**
     * The title is set first. Until presentation.content has a value, SkeletonLoading draws
     * BillingsHostSkeleton; once it has one, the block below receives that value untyped and
     * builds the tabs from it.
     */
    @Composable
    fun RenderContext.show(
        presentation: BillingsStatementsView
    ) {
        setupTitle(presentation.toolbar)
        SkeletonLoading(
            single = presentation.content,
            skeleton = { BillingsHostSkeleton() }
        ) { item ->
            selection = item.tabs
            // Replaces the tab stacks with the ones for the loaded tabs
            setupStacks {
                // Clearing first stops each run of this block from appending a second set of
                // stacks behind the first, which would leave stale stacks in the list.
                stackEntries.clear()
                buildTabs(this, item)
            }

            Column {
                TabsCarousel(
                    tabs = item.tabs,
                    currentTab = indexFlow
                )

                Box {
                    // The Box draws ScreenShadow after tabHost, so the shadow lies over the tab
                    // content.
                    tabHost(indexFlow, stackEntries)
                    ScreenShadow()
                }
            }
        }
    }

    /**
     * Adds one RenderStack per tab item, in item order, so a tab's position in the selection is
     * its stack's position in stackEntries; items Billings then Settings give stack 0 for billings
     * and stack 1 for settings. Every stack uses the host's renderer as its nav controller, wraps
     * its tab's presentation in a new renderer and takes its nav features from itself.
     */
    private fun buildTabs(
        renderContext: RenderContext,
        presentation: BillingsTabs
    ) {
        // items casts each selection entry to BillingsTabs.TabItem, so an entry of any other type
        // throws ClassCastException here, before any stack is added.
        presentation.tabs.items
            .map { tab ->
                when (tab) {
                    is BillingsTabs.TabItem.Billings -> {
                        RenderStack(
                            navController = renderContext.host.renderer,
                            name = BillingsHostNavTags.TAB_BILLINGS,
                        ) {
                            renderWithOptions(
                                content = createRenderer(
                                    tab.presentation,
                                    content = { BillingsTab(it) }
                                ),
                                options = navOptions {
                                    setFeaturesFromStack(this@RenderStack)
                                }
                            )
                        }
                    }
                    is BillingsTabs.TabItem.FeeStatements -> {
                        RenderStack(
                            navController = renderContext.host.renderer,
                            name = BillingsHostNavTags.TAB_FEES,
                        ) {
                            renderWithOptions(
                                content = createRenderer(
                                    tab.presentation,
                                    content = { FeeStatementsView(it) }
                                ),
                                options = navOptions {
                                    setFeaturesFromStack(this@RenderStack)
                                }
                            )
                        }
                    }
                    is BillingsTabs.TabItem.Settings -> {
                        RenderStack(
                            navController = renderContext.host.renderer,
                            name = BillingsHostNavTags.TAB_SETTINGS,
                        ) {
                            renderWithOptions(
                                content = createRenderer(
                                    tab.presentation,
                                    content = { SettingsTab(it) }
                                ),
                                options = navOptions {
                                    setFeaturesFromStack(this@RenderStack)
                                }
                            )
                        }
                    }
                }
            }
            .forEach { renderStack ->
                stackEntries.add(renderStack)
            }
    }

    // The skeleton hands its loaded value untyped: it is the presentation's BillingsTabs.
    private fun buildTabs(renderContext: RenderContext, presentation: Any?) =
        buildTabs(renderContext, presentation as BillingsTabs)

    /**
     * The IndexedNavStackHost members map onto the fields above, with the feature serving as its
     * own root host.
     */
    override val root: NavStackHost get() = navHost
    override val renderState: Renderer get() = navGraph
    override val indexFlow: MutableStateFlow<Int> get() = events
    override val stackEntries: MutableList<RenderStack> get() = tabs
}

// The forms the host calls: the loaded value's tab selection, its tabs, the carousel's and the stack's
// parameters under the names given here.
private val Any?.tabs: TabSelection get() = (this as BillingsTabs).tabs

// The billings selection holds only billings tabs (BillingsTabs.TabItem).
private val TabSelection.items get() = tabs.map { it as BillingsTabs.TabItem }

@Composable
private fun TabsCarousel(tabs: TabSelection, currentTab: MutableStateFlow<Int>) =
    TabsCarousel(model = tabs, currentStackIndex = currentTab)

private fun RenderStack.renderWithOptions(content: Renderer, options: NavOptions) =
    renderWithOptions(navOptions = options, content = content)
