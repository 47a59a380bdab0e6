package pl.dorlelor.square.app.screen.blik.cheques

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.feature.blik.cheques.ChequesScreen
import pl.dorlelor.square.app.feature.blik.cheques.ChequesScreenModel.ChequesTab
import pl.dorlelor.square.app.nav.feature.NavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupStacks
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.navigation.NavigationHost
import pl.dorlelor.square.ui.view.shadow.ScreenShadow
import pl.dorlelor.square.ui.widget.carousel.menu.MenuCarousel

internal class BlikChequesScreen(
    presentation: ChequesScreen,
) : NavFeature, NavStackHost.IndexedNavStackHost {

    /**
     * This screen owns its tab stacks, so it acts as its own stack host.
     */
    override val root: NavStackHost = this

    val renderer: Renderer = render(presentation) {
        Content(this, it)
    }

    /** The host's own screen: the tabbed cheques drawn by [renderer]. */
    override val renderState: Renderer
        get() = renderer

    override val stackEntries: MutableList<RenderStack> = ArrayList()

    /**
     * Shared by the carousel and the navigation host, so picking a tab switches the shown stack;
     * starts on the first tab.
     */
    val currentTabIndex: MutableStateFlow<Int> = MutableStateFlow(0)

    /** The selected tab as the stack host reads it: [currentTabIndex]. */
    override val indexFlow: MutableStateFlow<Int>
        get() = currentTabIndex

    @Composable
    private fun Content(
        renderContext: RenderContext,
        presentation: ChequesScreen,
    ) {
        with(renderContext) {
            val chequesState = presentation.chequesState
            setupTitle(title = chequesState.title)
            setupStacks {
                // Cleared first so that repeated setup replaces the tab stacks instead of
                // appending duplicates.
                stackEntries.clear()
                addTabs(renderContext, chequesState.tabSelection)
            }
            Column {
                MenuCarousel(chequesState.tabSelection, currentTabIndex)
                Box {
                    NavigationHost(currentTabIndex, stackEntries)
                    // Declared after the host so Box draws the shadow on top of the tab content.
                    ScreenShadow()
                }
            }
        }
    }

    // Builds one navigation stack per tab and appends them to the stack entries.
    private fun addTabs(renderContext: RenderContext, tabSelection: TabSelection) {
        // Stacks are added in tab order, so an index in currentTabIndex matches the same index in
        // tabSelection.tabs.
        tabSelection.tabs.map { tab ->
            when (val tab = tab as ChequesTab) {
                is ChequesTab.ActiveChequesTab ->
                    RenderStack(renderContext.navigation.scope, "tab_active") {
                        val tabRenderer = render(tab.presentation) { BlikActiveChequesScreen(it) }
                        // Binding the options to this RenderStack keeps the tab's first screen
                        // inside its own stack.
                        navigate(NavOptions { stack(this@RenderStack) }, tabRenderer)
                    }

                is ChequesTab.ArchiveChequesTab ->
                    RenderStack(renderContext.navigation.scope, "tab_archive") {
                        val tabRenderer = render(tab.presentation) { BlikArchiveChequesScreen(it) }
                        navigate(NavOptions { stack(this@RenderStack) }, tabRenderer)
                    }
            }
        }.forEach { stackEntries.add(it) }
    }
}

/** The screen title the cheques model carries. */
private val pl.dorlelor.square.app.feature.blik.cheques.ChequesScreenModel.title get() = screenTitle

/** The active and archive tabs, with their own selection. */
private val pl.dorlelor.square.app.feature.blik.cheques.ChequesScreenModel.tabSelection get() = tabs

/** The tab carousel over [tabs], its selection written to [selectedIndex] (as the part's other tab hosts draw it). */
@Composable
private fun MenuCarousel(tabs: TabSelection, selectedIndex: MutableStateFlow<Int>) =
    pl.dorlelor.square.ui.widget.carousel.menu.TabsCarousel(tabs, selectedIndex)

/** The host the tab stacks are pushed through. */
private val RenderContext.navigation get() = host

/** The navigator each tab stack runs on (the host's, as the part's other tab hosts pass it). */
private val pl.dorlelor.square.ui.nav.NavHost.scope get() = renderer
