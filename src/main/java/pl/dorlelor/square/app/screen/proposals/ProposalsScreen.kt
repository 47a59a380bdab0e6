package pl.dorlelor.square.app.screen.proposals

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.util.fastForEach
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.feature.demo.presentation.DemoModel
import pl.dorlelor.square.app.feature.proposals.hub.presentation.HubTabs
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalHubView
import pl.dorlelor.square.app.nav.feature.InstantOnboardingFeature
import pl.dorlelor.square.app.nav.feature.NavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.session
import pl.dorlelor.square.app.nav.setupStacks
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.composeRenderer
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.navigation.tabHost
import pl.dorlelor.square.ui.view.shadow.ScreenShadow
import pl.dorlelor.square.ui.widget.carousel.menu.TabsCarousel
import pl.dorlelor.square.ui.widget.loader.LoadingSkeleton
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.app.nav.SetupFeature
import pl.dorlelor.square.app.nav.resetTopBar
import pl.dorlelor.square.app.nav.setDefaultBackAction
import pl.dorlelor.square.app.nav.setTitle
import pl.dorlelor.square.app.screen.demo.DemoUnavailable

private class ProposalsScreen(
    presentation: ProposalHubView,
    private val defaultBackAction: Boolean,
) :
    NavFeature,
    NavStackHost.IndexedNavStackHost {

    override val root: NavStackHost = this

    val renderer: Renderer = render(presentation) { Content(it) }

    /** The host's own screen: the hub drawn by [renderer]. */
    override val renderState: Renderer
        get() = renderer

    /**
     * Starts at -1, which matches no tab, until TabsCarousel writes a selection into this shared
     * flow.
     */
    override val indexFlow = MutableStateFlow(-1)

    override val stackEntries = mutableListOf<RenderStack>()

    @Composable
    private fun ProposalsScreenLoading() {
        LoadingSkeleton(ProposalsScreenComposables.skeletonLambda)
    }

    // One navigation stack per hub tab, keyed by the tab
    private fun RenderContext.addStacks(model: HubTabs) {
        model.tabs.items.fastForEach { tab ->
            stackEntries.add(RenderStack(host.navigator, "tab_${tab}") {

                val renderer = render(tab.presentation) {
                    val scrollState = rememberScrollState()

                    tab.instantOnboarding?.let { onboarding ->
                        SetupFeature<InstantOnboardingFeature> {
                            // The onboarding and the tab share one scroll state, so both follow
                            // the same scroll position.
                            this@render.showOnboarding(onboarding, scrollState)
                        }
                    }

                    ProposalsTab(this, it, scrollState)
                }

                addEntry(
                    NavOptions("pl.dorlelor.user.home.tab_proposals.proposals.proposals") {
                        // Attaches the entry to this tab's own stack rather than the outer
                        // navigator, so each tab keeps a separate history.
                        attachTo(this@RenderStack)
                    },
                    renderer
                )
            })
        }
    }

    @Composable
    fun RenderContext.Content(presentation: ProposalHubView) {
        SetupFeature<NavigationBarFeature> {
            setTitle(this@Content, presentation.hubWidget)

            // Follows parentNavigation from openProposals; otherwise the top bar is reset.
            if (defaultBackAction)
                setDefaultBackAction(this@Content)
            else
                resetTopBar(this@Content)
        }

        SkeletonLoading(
            state = presentation.hubState,
            loadingComposable = { ProposalsScreenLoading() },
            content = { model ->
                Column {
                    setupStacks {
                        // Clear before rebuilding, because this block can run again when a new
                        // model arrives; without it the old tab stacks stay and duplicates pile up
                        // next to the new ones.
                        stackEntries.clear()
                        addStacks(model)
                    }

                    TabsCarousel(
                        items = model.tabs,
                        currentIndexFlow = indexFlow
                    )

                    Box {
                        tabHost(indexFlow, stackEntries)
                        // Later children of a Box draw on top, so the shadow sits over the tab
                        // content.
                        ScreenShadow()
                    }
                }
            }
        )
    }
}

fun RenderContext.openProposals(presentation: ProposalHubView, parentNavigation: Boolean = true) {
    // In a demo session the hub is not available: its demo notice is shown instead of the hub screen.
    if (session.isTab) {
        show(composeRenderer { it.DemoUnavailable(feature = DemoModel.DemoFeature.PROPOSALS) })
    } else {
        renderWithOptions(
            NavOptions("pl.dorlelor.user.home.tab_proposals.proposals") {
                addRequiredFeature(NavigationBarFeature())
                addRequiredFeature(ProposalsScreen(presentation, parentNavigation))
            },
            Renderer.empty()
        )
    }
}

fun RenderContext.showProposals(presentation: ProposalHubView) = openProposals(presentation)

/** The hub's tabs, each a [HubTabs.Tab] (the hub presenter builds them so). */
private val pl.dorlelor.square.app.widget.TabSelection.items: List<HubTabs.Tab>
    get() = tabs.map { it as HubTabs.Tab }

/** The tab's screen pushed on this tab's own stack. */
private fun RenderStack.addEntry(options: NavOptions, renderer: Renderer) = renderWithOptions(options, renderer)

/** The entry takes its features from the tab stack it is pushed on. */
private fun pl.dorlelor.square.ui.nav.NavOptionsBuilder.attachTo(stack: RenderStack) = setFeaturesFromStack(stack)

private fun pl.dorlelor.square.ui.nav.NavOptionsBuilder.addRequiredFeature(feature: pl.dorlelor.square.ui.nav.Dismissible) =
    addRequiredFeatures(feature)

/** The hub loader: [loadingComposable] until [state] yields the hub's tabs. */
@Composable
private fun RenderContext.SkeletonLoading(
    state: pl.dorlelor.square.app.common.domain.GuardedTask,
    loadingComposable: @Composable () -> Unit,
    content: @Composable (HubTabs) -> Unit,
) = SkeletonLoading(state, skeleton = loadingComposable) { content(it as HubTabs) }

@Composable
private fun TabsCarousel(items: pl.dorlelor.square.app.widget.TabSelection, currentIndexFlow: MutableStateFlow<Int>) =
    TabsCarousel(items, currentIndexFlow)

/** The renderer shown in this context ([RenderContext.render]), under the name the in-tab case calls it by. */
private fun RenderContext.show(content: Renderer) = render(content)

/**
 * Whether this is a demo session, where the hub shows its demo notice (the session's isEnabled is the configuration's
 * demo flag, as the session scope sets it).
 */
private val pl.dorlelor.square.app.common.session.AppComponent.isTab: Boolean
    get() = isEnabled
