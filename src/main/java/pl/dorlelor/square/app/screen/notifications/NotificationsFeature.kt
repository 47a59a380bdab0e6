/*
 * Shows the notifications screen as a set of tabs, each backed by its own navigation stack. The
 * feature is its own indexed stack host. Once the presentation's loading state yields a tab
 * selection, a setup lambda rebuilds `stacks` from that selection's tabs. The carousel and the tab
 * host then share `indexFlow`, so the chosen index and the displayed stack refer to the same
 * position in `stacks`. The private functions at the end adapt the navigation and loader calls to
 * the argument forms used here.
 */
package pl.dorlelor.square.app.screen.notifications

import pl.dorlelor.square.app.nav.setTitle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.feature.notifications.NotificationMenuItem
import pl.dorlelor.square.app.feature.notifications.NotificationsScreen
import pl.dorlelor.square.app.nav.SetupFeature
import pl.dorlelor.square.app.nav.feature.NavFeature
import pl.dorlelor.square.app.nav.renderer
import pl.dorlelor.square.app.nav.setupStacks
import pl.dorlelor.square.app.screen.notifications.information.NotificationsInformationScreen
import pl.dorlelor.square.app.screen.notifications.operations.NotificationsOperationsScreen
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.navOptionsNamed
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.navigation.tabHost
import pl.dorlelor.square.ui.view.shadow.ScreenShadow
import pl.dorlelor.square.ui.widget.carousel.menu.TabsCarousel
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * Serves as both the navigation feature and the host of its tab stacks, so `stacks` and
 * `indexFlow` are owned by this one object.
 */
class NotificationsFeature(
    presentation: NotificationsScreen,
) : NavFeature,
    NavStackHost.IndexedNavStackHost {
    /**
     * The feature hosts its own stacks, so it is its own root.
     */
    override val root: NavStackHost = this
    /**
     * Rendering the presentation runs `renderContent`, which draws the whole tabbed screen.
     */
    override val renderState =
        presentation.renderer<NotificationsScreen> {
            renderContent(it)
        }
    /**
     * Index of the visible tab, starting at 0 for the first tab; it is valid only while it is
     * below `stacks.size`.
     */
    override val indexFlow: MutableStateFlow<Int> = MutableStateFlow(0)
    /**
     * Filled by `buildTabs` in the selection's tab order and exposed as `stackEntries`, so an
     * index in `indexFlow` addresses the stack at that position.
     */
    override val stacks = mutableListOf<RenderStack>()

    @Composable
    private fun RenderContext.renderContent(presentation: NotificationsScreen) {
        // Sets the navigation bar title to the presentation's toolbar.
        setupFeature<NavigationBarFeature> { setTitle(this@renderContent, presentation.toolbar) }
        // Until `state` delivers a tab selection, `contentLambdaOne` is shown; the content below
        // receives the selection as `it`.
        SkeletonLoading(
            state = presentation.state,
            skeletonOne = NotificationsScreenComposables.contentLambdaOne,
        ) {
            // The lambda is remembered per feature, render context and selection, so a new
            // selection produces a new setup lambda. Clearing first keeps repeated runs from
            // piling up tabs: with two tabs, a second run without the clear would leave four
            // stacks.
            val setupStack: () -> Unit =
                remember(this@NotificationsFeature, this, it) {
                    {
                        stacks.clear()
                        buildTabs(tabSelection = it)
                    }
                }

            // The setup lambda is handed to `setupStacks`, which decides when the tab stacks get
            // built.
            setupStacks(setupStack)

            Column {
                // Receives the same `indexFlow` as `tabHost`, so picking a carousel tab and
                // showing its stack stay on one index.
                TabsCarousel(
                    selection = it,
                    tabFlow = indexFlow,
                )

                Box {
                    // Receives the live `stacks` list, so it sees the stacks that `buildTabs`
                    // appended.
                    tabHost(
                        tabFlow = indexFlow,
                        tabs = stacks,
                    )
                    // As the later child of the `Box`, the shadow is drawn above the tab content.
                    ScreenShadow()
                }
            }
        }
    }

    // Creates one render stack per menu tab and appends them to the host's stacks.
    private fun RenderContext.buildTabs(tabSelection: TabSelection) {
        // Each tab becomes exactly one stack, so stack positions match tab positions.
        val tabs = tabSelection.tabs
        val tabStacks =
            tabs
                .map { tab ->
                    // The notification menu holds only its own items.
                    tab as NotificationMenuItem
                    // The cast fails with a `ClassCastException` for any tab that is not a
                    // `NotificationMenuItem`. After the cast, the branch is chosen by the item's
                    // subtype.
                    when (tab) {
                        is NotificationMenuItem.OperationsItem ->
                            RenderStack(
                                navController = host.renderer,
                                name = "tab_operations",
                                setup = {
                                    val currentStack = this
                                    val renderer =
                                        tab.presentation.renderer {
                                            // Operations tabs render their own presentation with
                                            // the operations screen; the stack is filled only when
                                            // its lazy setup runs.
                                            NotificationsOperationsScreen(tab.presentation)
                                        }
                                    renderWithOptions(
                                        navOptions =
                                            navOptionsNamed(
                                                name = "pl.dorlelor.user.home.tab_notifications.notifications.notifications",
                                            ) {
                                                // `currentStack` is the stack being set up, so the
                                                // screen takes its features from this tab's own
                                                // stack.
                                                setFeaturesFromStack(currentStack)
                                            },
                                        renderer = renderer,
                                    )
                                },
                            )

                        is NotificationMenuItem.InformationItem ->
                            RenderStack(
                                navController = host.renderer,
                                name = "tab_information",
                                setup = {
                                    val currentStack = this
                                    val renderer =
                                        tab.presentation.renderer {
                                            // Information tabs mirror the operations branch, using
                                            // the information screen instead.
                                            NotificationsInformationScreen(tab.presentation)
                                        }
                                    renderWithOptions(
                                        navOptions =
                                            navOptionsNamed(
                                                name = "pl.dorlelor.user.home.tab_notifications.notifications.notifications",
                                            ) {
                                                // Both tabs use the same options name and differ
                                                // only in stack name and screen.
                                                setFeaturesFromStack(currentStack)
                                            },
                                        renderer = renderer,
                                    )
                                },
                            )
                    }
                }
        // Appends in the order of `map`, so index 0 of `indexFlow` is the selection's first tab.
        for (stack in tabStacks) {
            stacks.add(stack)
        }
    }

    /** The tab stacks, in the order of the selection's tabs (the indexed host's entries). */
    override val stackEntries: List<RenderStack> get() = stacks
}

// The navigation and loader calls in the forms this feature makes them.

/** A renderer of [this] presentation with [content]. */
private fun <P : pl.dorlelor.square.app.common.presentation.LifecycleOwner> P.renderer(
    content: @Composable RenderContext.(P) -> Unit,
) = renderer(this, content = content)

/** The feature's setup, with the feature as receiver (NavSetup's SetupFeature). */
@Composable
private inline fun <reified T : Any> RenderContext.setupFeature(crossinline setup: T.() -> Unit) =
    SetupFeature<T>(setup)

/** The tab selection loaded by [state], with [skeletonOne] until it is there. */
@Composable
private fun RenderContext.SkeletonLoading(
    state: pl.dorlelor.square.app.common.domain.GuardedTask,
    skeletonOne: @Composable () -> Unit,
    content: @Composable (TabSelection) -> Unit,
) = SkeletonLoading(state, skeleton = skeletonOne) { content(it as TabSelection) }

@Composable
private fun TabsCarousel(selection: TabSelection, tabFlow: MutableStateFlow<Int>) = TabsCarousel(selection, tabFlow)

@Composable
private fun tabHost(tabFlow: MutableStateFlow<Int>, tabs: List<RenderStack>) = tabHost(tabFlow, tabs)

/** A tab's stack, built lazily by [setup] the first time it is shown. */
private fun RenderStack(
    navController: pl.dorlelor.square.ui.nav.Navigator,
    name: String,
    setup: RenderStack.() -> Unit,
) = RenderStack(navController, name, lazyInitialization = setup)

/**
 * Passes the renderer as the stack's `content` under the given navigation options.
 */
private fun RenderStack.renderWithOptions(
    navOptions: pl.dorlelor.square.ui.nav.NavOptions,
    renderer: pl.dorlelor.square.ui.nav.Renderer,
) = renderWithOptions(navOptions, content = renderer)
