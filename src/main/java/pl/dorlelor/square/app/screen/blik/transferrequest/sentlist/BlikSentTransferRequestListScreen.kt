/*
 * Hosts the sent transfer request list as a navigation feature that keeps one navigation stack per
 * tab. Rendering the presentation runs Content, which applies the list's title as the navigation
 * setup. When a navigation setup is received, Content clears stackEntries and refills it from the
 * current tab selection. The tab carousel and NavigationHost share indexFlow, so the selected
 * index decides which stack is shown. stackEntries is a mutable list owned by this object and
 * rebuilt in place each time.
 */
package pl.dorlelor.square.app.screen.blik.transferrequest.sentlist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import kotlinx.coroutines.flow.MutableStateFlow

import pl.dorlelor.square.app.feature.blik.transferRequest.sentList.SentListViewState
import pl.dorlelor.square.app.feature.blik.transferRequest.sentList.SentRequestListView
import pl.dorlelor.square.app.feature.blik.transferRequest.sentList.archive.ArchivedSentRequestView
import pl.dorlelor.square.app.nav.NavSetupFromScreenState
import pl.dorlelor.square.app.nav.NavSetupReceive
import pl.dorlelor.square.app.nav.feature.NavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.navigation.NavigationHost
import pl.dorlelor.square.ui.view.shadow.ScreenShadow
import pl.dorlelor.square.ui.widget.carousel.menu.MenuCarousel
import pl.dorlelor.square.ui.widget.carousel.menu.TabsCarousel

internal class BlikSentTransferRequestListScreen(presentation: SentRequestListView) : NavFeature, NavStackHost.IndexedNavStackHost {
    /**
     * The screen serves as its own root host.
     */
    override val root: NavStackHost = this
    /**
     * Selected tab index, starting at the first tab (0) and shared by the carousel and
     * NavigationHost.
     */
    override val indexFlow = MutableStateFlow(0)
    override val stackEntries = mutableListOf<RenderStack>()

    /**
     * Content draws the screen and receives the presentation passed to render.
     */
    override val renderState: Renderer = render(presentation) {
        Content(it)
    }

    @Composable
    fun RenderContext.Content(presentation: SentRequestListView) {
        val state = presentation.state

        // The navigation setup is taken from the router state's screen title.
        NavSetupFromScreenState(this, state.navSetup)

        // Rebuilds the tab stacks from the current tab selection.
        NavSetupReceive(
            this,
            remember(this@BlikSentTransferRequestListScreen, this, state) {
                {
                    // Clearing first stops a rebuild from appending a second set of stacks after
                    // the old ones.
                    stackEntries.clear()
                    buildNavEntries(this, state.tabSelection)
                }
            }
        )

        Column {
            MenuCarousel(state.tabSelection, indexFlow)

            Box {
                NavigationHost(indexFlow, stackEntries)
                ScreenShadow()
            }
        }
    }

    // Adds one navigation stack per tab, each rendering its own list screen.
    private fun buildNavEntries(rc: RenderContext, tabSelection: TabSelection) {
        // Only SentListTab entries become stacks and other tab types are dropped, so one active
        // tab plus one archive tab yields two stacks, kept in tab order.
        val navEntries = tabSelection.tabs.filterIsInstance<SentListViewState.SentListTab>().map { tab ->
            when (tab) {
                is SentListViewState.SentListTab.ActiveTab -> RenderStack(rc.host.owner, "tab_active") {
                    // Captured so the inner NavOptions can name this stack as the parent of the
                    // screen it renders.
                    val renderStack = this
                    renderWithOptions(
                        NavOptions { parentStack(renderStack) },
                        render(tab.presentation) { BlikActiveSentTransferRequestListScreen(it) }
                    )
                }

                is SentListViewState.SentListTab.ArchiveTab -> RenderStack(rc.host.owner, "tab_archive") {
                    val renderStack = this
                    renderWithOptions(
                        NavOptions { parentStack(renderStack) },
                        render(tab.presentation) { BlikArchiveSentTransferRequestListScreen(it) }
                    )
                }
            }
        }

        navEntries.forEach { stackEntries.add(it) }
    }
}

// The list presentation's parts and the tab widgets under the names this host reads them by: the
// router's state, its title and tabs, the archive tab's screen, and the tab carousel over the
// shared index.
private val SentRequestListView.state get() = router
private val SentListViewState.navSetup get() = screenTitle
private val SentListViewState.tabSelection get() = tabs

/**
 * Passes the archive tab's presentation straight to the archive screen unchanged.
 */
@Composable
private fun RenderContext.BlikArchiveSentTransferRequestListScreen(presentation: ArchivedSentRequestView) =
    BlikArchiveSentTransferRequestScreen(presentation)

@Composable
private fun MenuCarousel(tabs: TabSelection, selectedTab: MutableStateFlow<Int>) = TabsCarousel(tabs, selectedTab)
