/*
 * Hosts the parking screen as a navigation feature that keeps one navigation stack per tab and
 * switches between them by index. The render entry draws Content, which sets the toolbar title and
 * shows a loading screen until the presentation state yields a tab selection. Once the selection
 * arrives, the footer rebuilds one RenderStack per tab into the shared stack list and draws the
 * carousel and the stack at the selected index. The single selectedTab flow is exposed as
 * indexFlow, so the carousel, the stack navigation and the top-bar icon all follow the same index.
 * navigateToDestination picks each stack's content from the ParkingTab subtype.
 */
package pl.dorlelor.square.app.screen.parking

import pl.dorlelor.square.app.nav.setTitle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.feature.parking.presentation.ParkingScreen
import pl.dorlelor.square.app.feature.parking.presentation.ParkingTab
import pl.dorlelor.square.app.nav.setupStacks
import pl.dorlelor.square.app.nav.feature.NavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.screen.parking.history.ParkingHistoryScreen
import pl.dorlelor.square.app.screen.parking.ongoing.DetailsParkingScreen
import pl.dorlelor.square.app.screen.parking.start.ParkingStartAndStopScreen
import pl.dorlelor.square.app.screen.parking.vehicles.ParkingCreateVehicleScreen
import pl.dorlelor.square.app.screen.parking.vehicles.ParkingVehicleListScreen
import pl.dorlelor.square.app.screen.vas.settings.VasSettingsScreen
import pl.dorlelor.square.app.widget.IconButtonBase
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.navigation.IndexedStackNavigation
import pl.dorlelor.square.ui.util.collectAsStateWithLifecycle
import pl.dorlelor.square.ui.view.shadow.ShadowIntoBottom
import pl.dorlelor.square.ui.widget.carousel.menu.CarouselMenu
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * The IndexedNavStackHost overrides expose this class's private fields, so any code holding the
 * host reads and writes the same index flow and stack list that Content uses.
 */
internal class ParkingScreenFeature(
    val presentation: ParkingScreen,
) : NavFeature, NavStackHost.IndexedNavStackHost {

    /**
     * root returns this, so the feature is its own root host.
     */
    private val host = this

    /**
     * The renderer is built once, when the object is constructed, and renderState returns it; the
     * lambda's receiver is passed to Content as its render context.
     */
    private val navEntry = render(presentation) { presentation ->
        Content(
            renderContext = this,
            presentation = presentation
        )
    }

    /**
     * The index starts at 0, the first tab, which is also the one tab that gets the geolocation
     * icon in the top bar.
     */
    private val selectedTab: MutableStateFlow<Int> = MutableStateFlow(0)

    override val indexFlow: MutableStateFlow<Int>
        get() = selectedTab

    override val root: NavStackHost
        get() = host

    override val renderState: Renderer
        get() = navEntry

    /**
     * The list is cleared and refilled by the stack setup callback, and IndexedStackNavigation
     * reads from it, so it holds exactly one set of tab stacks.
     */
    private val menuItems = mutableListOf<RenderStack>()

    override val stackEntries: MutableList<RenderStack>
        get() = menuItems

    @Composable
    private fun Content(
        renderContext: RenderContext,
        presentation: ParkingScreen,
    ) {
        // The title is applied only inside the NavigationBarFeature setup block, where that
        // feature is available on the context.
        renderContext.SetupFeature(NavigationBarFeature::class) {
            setTitle(renderContext, presentation.toolbar)
        }

        // The header draws the loading screen while the state task runs, and the footer receives
        // the loaded TabSelection.
        ResponseSkeletonVisibilityHandler(
            renderContext = renderContext,
            state = presentation.state,
            header = { _ ->
                ParkingScreenToolbar()
            },
            footer = { tabs ->
                renderContext.BottomNavigationMenu(
                    onClick = {
                        stackEntries.clear()
                        buildTabs(renderContext, tabs)
                    }
                )
                Column(
                    modifier = Modifier
                ) {

                    // The carousel receives the same indexFlow that the stack navigation reads, so
                    // choosing a tab directly switches the visible stack.
                    tabs.CarouselMenu(
                        selectedTab = indexFlow,
                    )
                    Box {
                        // This shows the stack whose position in stackEntries equals the current
                        // index; ShadowIntoBottom comes later in the Box, so it is drawn over the
                        // stack.
                        IndexedStackNavigation(indexFlow, stackEntries)
                        ShadowIntoBottom()
                    }

                    // Collecting the index recomposes on every tab change. For example, moving
                    // from tab 0 to tab 2 changes the argument from the title's button to null,
                    // which restarts the effect below.
                    val tabState = indexFlow.collectAsState()
                    when (tabState.value) {
                        0 -> {
                            ShowGeolocationIcon(
                                renderContext = renderContext,
                                iconButton = presentation.title.collectAsStateWithLifecycle().value,
                            )
                        }

                        else -> {
                            ShowGeolocationIcon(
                                renderContext = renderContext,
                                iconButton = null,
                            )
                        }
                    }
                }
            }
        )
    }

    @Composable
    private fun ShowGeolocationIcon(
        renderContext: RenderContext,
        iconButton: IconButtonBase?,
    ) {
        // Keying the effect on iconButton calls showTopBar again only when the button changes, not
        // on every recomposition. A click is turned into a screen by presentation.createScreen and
        // passed to handleAction together with the presentation.
        LaunchedEffect(iconButton) {
            renderContext.showTopBar(
                iconBase = iconButton,
                click = { button ->
                    renderContext.handleAction(presentation.createScreen(button), presentation)
                }
            )
        }
    }

    // Adds one navigation stack per tab to the stack entries.
    private fun buildTabs(renderContext: RenderContext, tabs: TabSelection) {
        // The stacks are added in the same order as tabs.tabs, so index i in indexFlow maps to
        // tabs[i]. Each stack is named "tab_" followed by the tab's string form.
        tabs.tabs.map { systemTab ->
            stackEntries.add(
                RenderStack(renderContext.stack.navigator, "tab_${systemTab}") {
                    // The private overload casts the item to ParkingTab, so every tab in the
                    // selection must be a ParkingTab, or the cast throws when the stack is
                    // rendered.
                    navigateToDestination(systemTab)
                }
            )
        }
    }

    /**
     * Every branch follows the same pattern: wrap the tab's presentation in a renderer for the
     * matching screen, then render it with NavOptions that carry a fixed destination id and the
     * features of the receiving stack.
     */
    fun RenderStack.navigateToDestination(
        id: ParkingTab,
    ) {
        when (id) {
            is ParkingTab.SettingsTab -> {
                // A new renderer is created on each call, so each navigation gets its own entry
                // for the settings presentation.
                var rendererSettings = render(id.presentation) { _ ->
                    VasSettingsScreen(id.presentation)
                }
                this.renderWithOptions(
                    NavOptions("pl.dorlelor.user.home.parking.settings") {
                        // The label selects the RenderStack receiver rather than the NavOptions
                        // builder, so the features are copied from the stack being navigated.
                        setFeaturesFromStack(this@navigateToDestination)
                    },
                    rendererSettings
                )
            }

            is ParkingTab.HistoryTab -> {
                // The history tab uses the same pattern with its own presentation and the history
                // destination id.
                var rendererHistory = render(id.presentation) { _ ->
                    ParkingHistoryScreen(id.presentation)
                }
                this.renderWithOptions(
                    NavOptions("pl.dorlelor.user.home.parking.history") {
                        setFeaturesFromStack(this@navigateToDestination)
                    },
                    rendererHistory
                )
            }

            is ParkingTab.VehicleListTab -> {
                // The vehicle list tab renders ParkingVehicleListScreen under the vehicle_list id.
                var rendererVehicleList = render(id.presentation) { _ ->
                    ParkingVehicleListScreen(id.presentation)
                }
                this.renderWithOptions(
                    NavOptions("pl.dorlelor.user.home.parking.vehicle_list") {
                        setFeaturesFromStack(this@navigateToDestination)
                    },
                    rendererVehicleList
                )
            }

            is ParkingTab.VehicleDetailsTab -> {
                // The VehicleDetailsTab case draws ParkingCreateVehicleScreen and registers it
                // under the vehicle_create id.
                var rendererVehicleDetails = render(id.presentation) { _ ->
                    ParkingCreateVehicleScreen(id.presentation)
                }
                this.renderWithOptions(
                    NavOptions("pl.dorlelor.user.home.parking.vehicle_create") {
                        setFeaturesFromStack(this@navigateToDestination)
                    },
                    rendererVehicleDetails
                )
            }

            is ParkingTab.StartStopTab -> {
                // The start and stop tab uses the parking id for ParkingStartAndStopScreen.
                var rendererStartStop = render(id.presentation) { _ ->
                    ParkingStartAndStopScreen(id.presentation)
                }
                this.renderWithOptions(
                    NavOptions("pl.dorlelor.user.home.parking.parking") {
                        setFeaturesFromStack(this@navigateToDestination)
                    },
                    rendererStartStop
                )
            }

            is ParkingTab.DetailsTab -> {
                // The DetailsTab presentation is shown by DetailsParkingScreen under the
                // parking_details id.
                var rendererActualTicket = render(id.presentation) { _ ->
                    DetailsParkingScreen(id.presentation)
                }
                this.renderWithOptions(
                    NavOptions("pl.dorlelor.user.home.parking.parking_details") {
                        // As in the other branches, features come from the RenderStack receiver
                        // and not from the options builder.
                        setFeaturesFromStack(this@navigateToDestination)
                    },
                    rendererActualTicket
                )
            }
        }
    }

    /** The title holder's value (the presenter publishes an IconButtonBase? through the raw StateHolder). */
    @Composable
    private fun ShowGeolocationIcon(renderContext: RenderContext, iconButton: Any?) =
        ShowGeolocationIcon(renderContext, iconButton as IconButtonBase?)

    /** A tab of the loaded selection: the parking screen's tabs are its ParkingTab items. */
    private fun RenderStack.navigateToDestination(id: TabSelection.TabItem) = navigateToDestination(id as ParkingTab)
}

/** The navigation bar's title, set from the NavigationBarFeature setup block with the render context first. */
private fun setTitle(renderContext: RenderContext, title: pl.dorlelor.square.app.widget.RichText) =
    (renderContext.getFeature(NavigationBarFeature::class) as NavigationBarFeature).setTitle(renderContext, title)

/** The host of the context the tabs are built from; its navigator carries the tab stacks. */
private val RenderContext.stack get() = host

/**
 * The screen's loader: [header] (the loading screen) until the state task yields the tab selection, then [footer]
 * with it.
 */
@Composable
private fun ResponseSkeletonVisibilityHandler(
    renderContext: RenderContext,
    state: pl.dorlelor.square.app.common.domain.GuardedTask,
    header: @Composable (Any?) -> Unit,
    footer: @Composable (TabSelection) -> Unit,
) = renderContext.SkeletonLoading(state, skeleton = { header(null) }) { footer(it as TabSelection) }

/** The tab stacks' setup: [onClick] rebuilds them once per entry (the NavSetup stacks block). */
@Composable
private fun RenderContext.BottomNavigationMenu(onClick: () -> Unit) = setupStacks(onClick)

/** The loading screen (the compiled skeleton lambda of this screen draws ScreenLoading). */
@Composable
private fun ParkingScreenToolbar() = ScreenLoading()
