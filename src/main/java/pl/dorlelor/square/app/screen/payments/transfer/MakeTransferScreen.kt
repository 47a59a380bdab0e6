/*
 * Renders the transfer screen as a navigation feature that hosts one render stack per transfer
 * tab. The presentation's primary action loads a tabs model, and a menu skeleton is shown until it
 * completes. The loaded model then drives everything else. Its tabs rebuild the stack list, with
 * one RenderStack per tab whose content is chosen by the tab's subtype. A carousel and a tab host
 * then display those stacks. Both share the selected index held in indexFlow, which points into
 * stackEntries.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.payments.transfers.TransferTabsModel
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainView
import pl.dorlelor.square.app.nav.feature.NavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupStacks
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.ui.instantonboarding.InstantOnboardingContent
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.navigation.tabHost
import pl.dorlelor.square.ui.view.shadow.ScreenShadow
import pl.dorlelor.square.ui.widget.carousel.menu.TabsCarousel
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * Acts as its own stack host, so the tab host and carousel work on this screen's stackEntries and
 * indexFlow rather than on an outer host.
 */
internal class MakeTransferScreen(
    presentation: TransferMainView,
) : NavFeature, NavStackHost.IndexedNavStackHost {
    override val root: NavStackHost = this
    /**
     * Renders the presentation through Content, passing the render context as the receiver of the
     * render lambda.
     */
    override val renderState: Renderer =
        render(presentation) { Content(this, it) }
    /**
     * Holds the tabs' stacks in tab order, so a value of indexFlow is a position in this list.
     */
    override val stackEntries = mutableListOf<RenderStack>()
    /**
     * Starts on the first tab, and nothing here resets it when the tabs are rebuilt, so the
     * selection keeps its index across rebuilds.
     */
    override val indexFlow = MutableStateFlow(0)

    /** [stackEntries] and [indexFlow] under the names the screen's code uses. */
    private val tabs get() = stackEntries
    private val selectedTab get() = indexFlow

    @Composable
    private fun Content(
        renderContext: RenderContext,
        presentation: TransferMainView,
    ) {
        renderContext.setupTitle(presentation.title)
        SkeletonLoading(
            loading = presentation.loading,
            menu = MakeTransferScreenSingletons.menu,
        ) {
            // Rebuilds the tab stacks from the current tabs model
            renderContext.setupStacks(
                remember(this, renderContext, it) {
                    {
                        // Clearing first keeps a rebuild from appending. Without it, setting up
                        // three tabs twice would leave six stacks, and the indices would no longer
                        // match the carousel.
                        tabs.clear()
                        addTabs(renderContext, it.tabs)
                    }
                },
            )
            Column {
                InstantOnboardingContent(it.tabs.instantOnboarding, true) {
                    // The carousel and the tab host below share selectedTab, so choosing a tab
                    // here switches the stack the host shows.
                    TabsCarousel(it.tabs, selectedTab)
                }
                Box {
                    tabHost(selectedTab, tabs)
                    ScreenShadow()
                }
            }
        }
    }

    /**
     * Builds one stack per tab, in the selection's order, and renders that tab's route into it.
     */
    private fun addTabs(
        renderContext: RenderContext,
        tabs: TabSelection,
    ) {
        tabs.items.forEach { tab ->
            val renderStack =
                RenderStack(
                    navController = renderContext.host.renderer,
                    name = "tab_${tab.historyType}",
                )
            // Added before its route is rendered, so each stack sits at the same index as its tab
            // in the carousel.
            this.tabs.add(renderStack)
            val tabRoute = getTabRoute(tab)
            renderStack.renderWithOptions(
                navOptions = NavOptions("pl.dorlelor.user.home.tab_payments.payments.transfer.${tab.historyType.name}") {
                    setFeaturesFromStack(renderStack)
                },
                content = tabRoute,
            )
        }
    }

    /**
     * Exhaustive over the tab subtypes; each pairs the tab's own presentation with the shared
     * content for its kind.
     */
    private fun getTabRoute(tab: TransferTabsModel.TransferTab) =
        when (tab) {
            is TransferTabsModel.TransferTab.DomesticTransferTab ->
                render(tab.presentation, content = MakeTransferScreenSingletons.domesticTransfer)
            is TransferTabsModel.TransferTab.ForeignTransferTab ->
                render(tab.presentation, content = MakeTransferScreenSingletons.foreignTransfer)
            is TransferTabsModel.TransferTab.BlikP2pTransferTab ->
                render(tab.presentation, content = MakeTransferScreenSingletons.phoneTransfer)
            is TransferTabsModel.TransferTab.PrepaidTransferTab ->
                render(tab.presentation, content = MakeTransferScreenSingletons.prepaidTransfer)
            is TransferTabsModel.TransferTab.OwnTransferTab ->
                render(tab.presentation, content = MakeTransferScreenSingletons.ownTransfer)
            is TransferTabsModel.TransferTab.VatTransferTab ->
                render(tab.presentation, content = MakeTransferScreenSingletons.vatTransfer)
            is TransferTabsModel.TransferTab.OwnVatTransferTab ->
                render(tab.presentation, content = MakeTransferScreenSingletons.ownVatTransfer)
            is TransferTabsModel.TransferTab.TaxTransferTab ->
                render(tab.presentation, content = MakeTransferScreenSingletons.taxTransfer)
        }
}

/** The screen's title: the presentation's header. */
private val TransferMainView.title: RichText get() = header

/** The task that loads the transfer tabs: the presentation's primary action. */
private val TransferMainView.loading: GuardedTask get() = primaryAction

/** The selection's tabs, as the transfer tabs the transfer presentation puts in it. */
private val TabSelection.items: List<TransferTabsModel.TransferTab>
    get() = tabs.map { it as TransferTabsModel.TransferTab }

/**
 * SkeletonLoading under the argument names the transfer screen passes: the loading task, the menu
 * skeleton shown until it completes, and the content for the loaded tabs model.
 */
@Composable
private fun SkeletonLoading(
    loading: GuardedTask,
    menu: @Composable () -> Unit,
    content: @Composable (TransferTabsModel) -> Unit,
) {
    // The loaded value is cast to TransferTabsModel, so any other result type fails with a
    // ClassCastException.
    SkeletonLoading(state = loading, loading = menu) { content(it as TransferTabsModel) }
}
