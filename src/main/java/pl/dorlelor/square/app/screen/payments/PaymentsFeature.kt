/*
 * Builds a payments screen whose body is a carousel of tabs, each tab backed by its own navigation
 * stack. The renderer composes Content, which sets up the navigation bar feature and waits on the
 * presentation's load state. Once a TabSelection arrives, Content rebuilds stackEntries with one
 * RenderStack per header, then draws the carousel above the tab host. The carousel, the tab host
 * and selectStack all share one index flow, and selectStack copies that index back into the stored
 * TabSelection.
 */
package pl.dorlelor.square.app.screen.payments

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.feature.payments.transfers.TransferTitleProvider.TitleHeader
import pl.dorlelor.square.app.feature.payments.transfers.TransfersView
import pl.dorlelor.square.app.nav.feature.NavFeature
import pl.dorlelor.square.app.nav.SetupFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupStacks
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.app.common.domain.writeValue
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.NavStackHost.IndexedNavStackHost
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.navigation.tabHost
import pl.dorlelor.square.ui.view.shadow.ScreenShadow
import pl.dorlelor.square.ui.widget.carousel.menu.TabsCarousel
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Stable
internal class PaymentsFeature(
    presentation: TransfersView,
    isRoot: Boolean = false
) : NavFeature, IndexedNavStackHost {

    /**
     * Because this is the instance itself, root reports the feature as its own root host.
     */
    private val navEntry: NavStackHost = this

    /**
     * index and indexFlow both resolve to tabSelection, so the carousel, the tab host and the
     * interface read and write one flow.
     */
    val index: MutableStateFlow<Int>
        get() = tabSelection

    override val indexFlow: MutableStateFlow<Int>
        get() = index

    override val root: NavStackHost
        get() = navEntry

    /**
     * presentation and isRoot are kept only by this lambda, not as properties.
     */
    override val renderState: Renderer = render(presentation) {
        Content(it, isRoot)
    }

    /**
     * The list object behind stackEntries never changes; only its contents are cleared and
     * refilled.
     */
    private val tabs: MutableList<RenderStack> = mutableListOf()

    override val stackEntries: MutableList<RenderStack>
        get() = tabs

    /**
     * Starts at -1, which is not the position of any stack entry until a tab index is written.
     */
    private val tabSelection = MutableStateFlow(-1)

    @Composable
    private fun RenderContext.Content(
        presentation: TransfersView,
        isRoot: Boolean,
    ) {
        SetupFeature<NavigationBarFeature> {
            setTitle(presentation.presenter.getTitleSource())
            // A root instance (addPaymentsRouteFor passes true) gets the default back action; any
            // other instance resets the top bar.
            when {
                isRoot -> setDefaultBackAction()
                else -> resetTopBar()
            }
        }
        // The loaded value is cast to TabSelection, so any other loaded type throws
        // ClassCastException.
        SkeletonLoading(
            state = presentation.loadState,
            loading = PaymentsScreenSingletons.lambda1,
        ) { loaded ->
            val tabs = loaded as TabSelection
            setupStacks {
                // Clearing first keeps a rebuild from appending a second set of stacks, so entry
                // positions start at 0 and match the carousel's tab positions.
                stackEntries.clear()
                buildTabs(tabs)
            }
            Column {
                // The carousel and tabHost take the same index, so picking a tab switches the
                // stack that is shown.
                TabsCarousel(tabs, index)
                Box {
                    tabHost(index, stackEntries)
                    ScreenShadow()
                }
            }
        }
    }

    /** The carousel's tabs, whose index the carousel sets the shown stack from each time it is composed. */
    private var selection: TabSelection? = null

    /** A tab's stack selected by a route's name (another transfer from a result) is the carousel's tab too. */
    override fun selectStack(renderStack: RenderStack) {
        super.selectStack(renderStack)
        // Until buildTabs has stored a selection, only the super call has an effect.
        selection?.currentIndex?.writeValue(index.value)
    }

    private fun RenderContext.buildTabs(selection: TabSelection) {
        this@PaymentsFeature.selection = selection
        // One stack is added per header, in header order; for three headers the entries sit at 0,
        // 1 and 2, each named "payments_tab_" plus the header's string form.
        selection.tabs.map { header ->
            stackEntries.add(
                RenderStack(host.renderer, "payments_tab_$header") {
                    // The cast runs inside the stack's block, not while the list is built, so a
                    // header that is not a TitleHeader fails only when that block runs.
                    bindTab(header as TitleHeader)
                }
            )
        }
    }

    private fun RenderStack.bindTab(header : TitleHeader) {
        // Every branch follows one pattern and differs only in its content singleton and route
        // name.
        when (header) {
            is TitleHeader.TabsHeader -> {
                val entryRenderer = render(header.presentation, content = PaymentsScreenSingletons.lambda2)
                renderWithOptions(
                    navOptions = NavOptions("pl.dorlelor.user.home.tab_payments.payments.make_transfer") {
                        // this@bindTab points at the tab's stack rather than the NavOptions
                        // receiver, so each route takes its features from its own tab.
                        setFeaturesFromStack(this@bindTab)
                    }, content = entryRenderer
                )
            }

            is TitleHeader.HistoryHeader -> {
                val entryRenderer = render(header.presentation, content = PaymentsScreenSingletons.lambda3)
                renderWithOptions(
                    navOptions = NavOptions("pl.dorlelor.user.home.tab_payments.payments.history") {
                        setFeaturesFromStack(this@bindTab)
                    }, content = entryRenderer
                )
            }

            is TitleHeader.DefinedRecipientsHeader -> {
                val entryRenderer = render(header.presentation, content = PaymentsScreenSingletons.lambda4)
                renderWithOptions(
                    navOptions = NavOptions("pl.dorlelor.user.home.tab_payments.payments.recipients") {
                        setFeaturesFromStack(this@bindTab)
                    }, content = entryRenderer
                )
            }

            is TitleHeader.BasketHeader -> {
                val entryRenderer = render(header.presentation, content = PaymentsScreenSingletons.lambda5)
                renderWithOptions(
                    navOptions = NavOptions("pl.dorlelor.user.home.tab_payments.payments.payments_basket") {
                        setFeaturesFromStack(this@bindTab)
                    }, content = entryRenderer
                )
            }

            is TitleHeader.ScheduledHeader -> {
                val entryRenderer = render(header.presentation, content = PaymentsScreenSingletons.lambda6)
                renderWithOptions(
                    navOptions = NavOptions("pl.dorlelor.user.home.tab_payments.payments.scheduled_transactions") {
                        setFeaturesFromStack(this@bindTab)
                    }, content = entryRenderer
                )
            }
        }
    }
}
