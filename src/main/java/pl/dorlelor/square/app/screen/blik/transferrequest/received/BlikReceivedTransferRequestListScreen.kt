/*
 * Shows the received BLIK transfer requests as a tabbed screen that hosts one navigation stack per
 * tab. Content sets the title, rebuilds the tab stacks through setupStacks, and draws the carousel
 * above tabHost. The carousel and tabHost are given the same indexFlow, and tabHost is given
 * stackEntries with it, so the stacks must stay in the same order as the tabs. buildTabs turns
 * each tab into a RenderStack whose root renders ActiveScreen or ArchiveScreen, and both of those
 * load and page their rows through ReceivedRequestsList.
 */
package pl.dorlelor.square.app.screen.blik.transferrequest.received

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

import kotlinx.coroutines.flow.MutableStateFlow

import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.ReceivedListScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.ReceivedRequestsScreen
import pl.dorlelor.square.app.nav.feature.NavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupStacks
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.ui.navigation.tabHost
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.view.shadow.ScreenShadow
import pl.dorlelor.square.ui.widget.carousel.menu.TabsCarousel
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.active.ActiveListEvent
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.active.ActiveRequestsScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.active.ReceivedListState
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.archive.ArchivedRequestsScreen
import pl.dorlelor.square.app.screen.blik.transferrequest.received.detail.navigateToBlikReceivedTransferRequestDetail
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.screen.blik.blikListSkeletonLoading
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList
import pl.dorlelor.square.ui.widget.list.styleguide.pagingListLazy

internal class BlikReceivedTransferRequestListScreen(
    presentation: ReceivedRequestsScreen,
) : NavFeature, NavStackHost.IndexedNavStackHost {

    val renderer: NavStackHost = this
    /**
     * Filled only by buildTabs, one stack per tab, in tab order.
     */
    override val stackEntries: MutableList<RenderStack> = mutableListOf()
    /**
     * Starts at 0, so the first tab is selected. The same flow goes to both TabsCarousel and
     * tabHost, so they work from one shared index.
     */
    override val indexFlow: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * Built once, at construction: it renders Content with the RenderContext it runs in and the
     * presentation this screen was created with.
     */
    val entry: Renderer = render(presentation) {
        Content(this, it)
    }

    /** This class is the root of its own tab stacks ([renderer]). */
    override val root: NavStackHost
        get() = renderer

    /** The host's own screen: the tabbed list drawn by [entry]. */
    override val renderState: Renderer
        get() = entry

    @Composable
    fun Content(
        renderContext: RenderContext,
        presentation: ReceivedRequestsScreen,
    ) {

        // Title and tabs both come from the presentation's list section.
        val list = presentation.listSection
        renderContext.setupTitle(list.screenTitle)

        // Rebuilds the tab stacks from the current tabs
        renderContext.setupStacks {
            // Cleared before the rebuild, or each rebuild would append a second set of stacks.
            // With two tabs, two rebuilds would leave four entries, and the indexes 0 and 1 would
            // still point at the first, stale pair.
            stackEntries.clear()
            buildTabs(renderContext, list.tabs)
        }

        Column {

            TabsCarousel(
                tabs = list.tabs,
                selectedTab = indexFlow,
            )

            Box {

                // Shows the stack in stackEntries at the current indexFlow value, beneath the
                // carousel.
                tabHost(indexFlow, stackEntries)

                ScreenShadow()
            }
        }
    }

    private fun buildTabs(
        renderContext: RenderContext,
        tabs: TabSelection,
    ) {
        // The cast throws ClassCastException for any tab that is not a ReceivedListScreen.TabItem.
        // The when then maps ActiveTab and ArchiveTab to stacks that differ in their name, their
        // content and whether the NavOptions are named.
        val tabs = tabs.tabs.map { tab ->
            when (val tab = tab as ReceivedListScreen.TabItem) {
                is ReceivedListScreen.TabItem.ActiveTab -> RenderStack(
                    navController = renderContext.host.renderer,
                    name = "tab_active",
                ) {

                    // The stack's root entry is the active list, rendered from the tab's own
                    // presentation.
                    render(tab.presentation) {
                        ActiveScreen(this, it)
                    }.let { tabItem ->

                        renderWithOptions(
                            options = NavOptions(name = "pl.dorlelor.user.home.blik.received_transfer_request_list.active") {
                                // The qualified this picks the enclosing RenderStack rather than
                                // the receiver of the NavOptions builder, so the entry takes its
                                // features from its own tab stack.
                                setFeaturesFromStack(this@RenderStack)
                            },
                            content = tabItem,
                        )
                    }
                }

                is ReceivedListScreen.TabItem.ArchiveTab -> RenderStack(
                    navController = renderContext.host.renderer,
                    name = "tab_archive",
                ) {

                    // Same as the active tab, but the root entry is the archive list, and its
                    // NavOptions get no name.
                    render(tab.presentation) {
                        ArchiveScreen(this, it)
                    }.let { tabItem ->

                        renderWithOptions(
                            options = NavOptions {
                                // Again qualified, so the features come from this archive tab's
                                // stack.
                                setFeaturesFromStack(this@RenderStack)
                            },
                            content = tabItem,
                        )
                    }
                }
            }
        }

        // Added in the same order as tabs.tabs, so carousel index i shows the stack built for tab
        // i.
        stackEntries.addAll(tabs)
    }

    /**
     * The qualified super call uses NavFeature's implementation of isDismissible.
     */
    override fun isDismissible(): Boolean =
        super<NavFeature>.isDismissible()
}

@Composable
private fun TabsCarousel(tabs: TabSelection, selectedTab: MutableStateFlow<Int>) = TabsCarousel(tabs, selectedTab)

/**
 * The active tab: the received requests still waiting, paged. A row opens the request's details (the presenter's
 * GoToDetail for the row's request id); anything else (GoBack) leaves the tab as it is, as in the sent list's tabs.
 */
@Composable
private fun ActiveScreen(renderContext: RenderContext, presentation: ActiveRequestsScreen) =
    ReceivedRequestsList(renderContext, presentation.domain) { placeholder ->
        when (val event = presentation.createPresenter(placeholder)) {
            is ActiveListEvent.GoToDetail -> renderContext.navigateToBlikReceivedTransferRequestDetail(event.presentation)
            ActiveListEvent.GoBack -> Unit
        }
    }

/** The archive tab: the requests that ended, paged; its rows open nothing (ArchiveListViewModel). */
@Composable
private fun ArchiveScreen(renderContext: RenderContext, presentation: ArchivedRequestsScreen) =
    ReceivedRequestsList(renderContext, presentation.domain) {}

/**
 * A tab's list: the BLIK list skeleton until [domain] yields the tab's [ReceivedListState], then its paged rows (each
 * request one [ItemList]), the pagination row after them, or the section's empty state when there are none.
 */
@Composable
private fun ReceivedRequestsList(renderContext: RenderContext, domain: GuardedTask, onClick: (Placeholder) -> Unit) {
    // While domain has not yet produced a model, the BLIK list skeleton is shown in place of the
    // list.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(domain, loading = { blikListSkeletonLoading() }) { model ->
        val requests = (model as ReceivedListState).transferRequests
        // Collected as state, so the list recomposes whenever the loaded pages change.
        val items = requests.items.collectAsState().value
        LazyColumn(Modifier.fillMaxWidth(), contentPadding = PaddingValues(vertical = getPadding().list.vertical)) {
            // Given both the items collected so far and the paging source, so the pagination row
            // can appear after them.
            pagingListLazy(renderContext, items, requests) { _, item ->
                StyleguideList((item as ItemList).items.collectAsState().value, onClick)
            }
        }
    }
}
