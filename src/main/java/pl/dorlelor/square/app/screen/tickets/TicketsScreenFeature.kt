/*
 * Hosts the tickets screen as a navigation feature that is also an indexed stack host rooted at
 * itself. Its renderer draws Content, which sets the title and rebuilds stackEntries with one
 * RenderStack per menu section. Content then shows a carousel above a NavigationHost, and both are
 * handed indexFlow. Because stackEntries follows the menu's tab order, index i refers to the i-th
 * section's stack. When bound, each stack renders its section as either a ticket list or a
 * settings screen, depending on the section type.
 */
package pl.dorlelor.square.app.screen.tickets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.feature.tickets.presentation.TicketsScreenContract
import pl.dorlelor.square.app.feature.tickets.presentation.TicketsSection
import pl.dorlelor.square.app.nav.setupStacks
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.feature.NavFeature
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.NavStackHost.IndexedNavStackHost
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.navigation.NavigationHost
import pl.dorlelor.square.ui.view.shadow.ScreenShadow
import pl.dorlelor.square.ui.widget.carousel.menu.MenuCarousel
import pl.dorlelor.square.ui.widget.carousel.menu.TabsCarousel
import pl.dorlelor.square.app.widget.TabSelection

internal class TicketsScreenFeature(
    private val presentation: TicketsScreenContract,
) : NavFeature, IndexedNavStackHost {

    override val root: NavStackHost = this

    override val renderState: Renderer =
        render(presentation) {
            Content(navHost = this, presentation = it)
        }

    /**
     * Starts at 0, the first section's stack. The carousel and NavigationHost receive this same
     * flow as the current stack position.
     */
    override val indexFlow: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * Owned by this feature and refilled only by createTabs, in the order of menuState's tabs.
     */
    override val stackEntries: MutableList<RenderStack> = mutableListOf()

    @Composable
    private fun Content(navHost: RenderContext, presentation: TicketsScreenContract) {
        navHost.setupTitle(presentation.title)

        navHost.setupStacks {
            // Cleared first so that a repeated setup replaces the stacks instead of appending a
            // second set after the old ones.
            stackEntries.clear()
            createTabs(navHost, presentation)
        }

        Column {
            MenuCarousel(presentation.menuState, indexFlow)
            Box {
                NavigationHost(indexFlow, stackEntries)
                ScreenShadow()
            }
        }
    }

    // One stack per section, keyed by "tab_<section>".
    private fun createTabs(
        navHost: RenderContext,
        presentation: TicketsScreenContract,
    ) {
        presentation.menuState.itemsContentList
            .forEach { section ->
                val stack = RenderStack(navHost.stack.navigator, "tab_$section") {
                    bindTab(section)
                }
                stackEntries.add(stack)
            }
    }

    fun RenderStack.bindTab(
        id: TicketsSection,
    ) {
        // Both branches render the section's own presentation with a lambda from
        // TicketsListComposables. Only the list branch also sets GlobalNotificationFeature2.
        when (id) {
            is TicketsSection.TicketsItem -> {
                val renderer = render(id.presentation, content = TicketsListComposables.listLambda)
                renderWithOptions(
                    options = NavOptions("pl.dorlelor.user.home.tickets.main") {
                        setFeatures(GlobalNotificationFeature2)
                        // this@bindTab names the RenderStack being bound, not the NavOptions
                        // builder that is the inner receiver.
                        setFeaturesFromStack(this@bindTab)
                    },
                    screen = renderer
                )
            }

            is TicketsSection.VasSettingsItem -> {
                val renderer = render(id.presentation, content = TicketsListComposables.settingsLambda)
                renderWithOptions(
                    options = NavOptions("pl.dorlelor.user.home.tickets.settings") {
                        setFeaturesFromStack(this@bindTab)
                    },
                    screen = renderer
                )
            }
        }
    }
}

// The forms the host calls: the sections of the menu's tab selection (all TicketsSections), the
// carousel over that selection, the context's navigation host, and the stack's render call with its
// argument names.
private val TabSelection.itemsContentList get() = tabs.map { it as TicketsSection }

/**
 * Adapts the call to TabsCarousel, passing the tab selection as the model and the shared index as
 * the current stack index.
 */
@Composable
private fun MenuCarousel(tabs: TabSelection, currentTab: MutableStateFlow<Int>) =
    TabsCarousel(model = tabs, currentStackIndex = currentTab)

/**
 * Reads the context's host; createTabs takes the navigator from it for every RenderStack it
 * creates.
 */
private val RenderContext.stack get() = host

/**
 * Forwards to the member renderWithOptions with named arguments, passing bindTab's screen as the
 * content.
 */
private fun RenderStack.renderWithOptions(options: NavOptions, screen: Renderer) =
    renderWithOptions(navOptions = options, content = screen)
