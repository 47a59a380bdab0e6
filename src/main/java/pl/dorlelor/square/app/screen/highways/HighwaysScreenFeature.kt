/*
 * Shows the highways screen as a tabbed view. Once the screen's balance state loads, it builds one
 * navigation stack per tab and shows them under a tab carousel. The class is both a navigation
 * feature and its own indexed stack host, and it exposes its renderer, a shared selected-index
 * flow and the mutable list of tab stacks. Content sets the title and shows ScreenLoading until
 * data arrives, then rebuilds the stacks through buildTabs. buildTabs maps each tab id to a
 * destination with addTabForDestination.
 */
package pl.dorlelor.square.app.screen.highways

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysScreen
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysTabTitle
import pl.dorlelor.square.app.nav.feature.NavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupStacks
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.navOptionsNamed
import pl.dorlelor.square.ui.navigation.tabHost
import pl.dorlelor.square.ui.view.shadow.ScreenShadow
import pl.dorlelor.square.ui.widget.carousel.menu.TabsCarousel
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

class HighwaysScreenFeature(private val presentation: HighwaysScreen) : NavFeature,
    NavStackHost.IndexedNavStackHost {
    /**
     * Points at this instance, so root reports the feature itself as the top-level host.
     */
    private val navHost: NavStackHost = this

    /**
     * Renderer for the presentation, returned by renderState; its content lambda calls Content
     * with the receiving RenderContext.
     */
    private val entry = render(presentation) { screen ->
        Content(this, screen)
    }

    /**
     * Selected tab index, exposed as indexFlow; it starts at 0.
     */
    private val stateFlow = MutableStateFlow(0)
    /**
     * Backing list for stackEntries, filled by buildTabs with one RenderStack per tab.
     */
    private val tabs: MutableList<RenderStack> = mutableListOf()


    @Composable
    private fun Content(renderContext: RenderContext, screen: HighwaysScreen) {
        renderContext.setupTitle(title = screen.title)

        pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
            state = screen.balance,
            loading = { ScreenLoading() },
        ) { model ->

            // Rebuilds one stack per tab of the loaded model
            renderContext.setupStacks {

                // Clearing first keeps one stack per tab; without it, each run would append
                // another full set of stacks to the same list.
                stackEntries.clear()

                // The loaded model must be a TabSelection, otherwise this cast throws.
                buildTabs(renderContext, model as TabSelection)

            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The carousel and tabHost get the same flow, so they share one selected index.
                TabsCarousel(model as TabSelection, indexFlow)

                Box(contentAlignment = Alignment.Center) {

                    tabHost(
                        indexFlow,
                        stackEntries
                    )

                    ScreenShadow()
                }
            }
        }
    }

    /**
     * Stacks are added in model.tabs order, so position n in stackEntries belongs to the n-th tab
     * of the model.
     */
    private fun buildTabs(renderContext: RenderContext, model: TabSelection) {
        // Every id must be a HighwaysTabTitle or the cast throws; each stack is named tab_ plus
        // the id's string form, so an id printing as X gives tab_X.
        model.tabs.forEach { id ->
            val stack =
                RenderStack(renderContext.host.renderer, "tab_$id") { addTabForDestination(id as HighwaysTabTitle) }
            stackEntries.add(stack)
        }
    }

    /**
     * Picks the destination by tab subtype: each branch registers a named route whose content is
     * rendered from that section's own presentation.
     */
    fun RenderStack.addTabForDestination(id: HighwaysTabTitle) {
        when (id) {
            is HighwaysTabTitle.VehicleListSection -> {
                renderWithOptions(
                    navOptions = navOptionsNamed("pl.dorlelor.user.home.highways.vehicle_list") {
                        // this@addTabForDestination is the RenderStack receiver, not the options
                        // builder, so the route takes this tab stack's features.
                        setFeaturesFromStack(this@addTabForDestination)
                    },
                    content = render(id.vehicleListPresentation, content = HighwaysComposableSingletons.lambda4)

                )
            }

            is HighwaysTabTitle.TripListSection -> {
                renderWithOptions(
                    navOptions = navOptionsNamed("pl.dorlelor.user.home.highways.trip_list") {
                        setFeaturesFromStack(this@addTabForDestination)
                    },
                    content = render(id.tripListPresentation, content = HighwaysComposableSingletons.lambda3)
                )
            }

            is HighwaysTabTitle.SettingsSection -> {
                renderWithOptions(
                    navOptions = navOptionsNamed("pl.dorlelor.user.home.highways.settings") {
                        setFeaturesFromStack(this@addTabForDestination)
                    },
                    content = render(id.settingsPresentation, content = HighwaysComposableSingletons.lambda2)
                )
            }
        }
    }

    /**
     * These overrides expose the private state to host callers, and each getter returns the same
     * instance on every call.
     */
    override val indexFlow: MutableStateFlow<Int>
        get() = stateFlow

    override val root: NavStackHost
        get() = navHost

    override val renderState: Renderer
        get() = entry

    override val stackEntries: MutableList<RenderStack>
        get() = tabs

}
