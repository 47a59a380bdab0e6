package pl.dorlelor.square.app.screen.proposals

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.util.fastForEach
import kotlinx.coroutines.flow.MutableStateFlow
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

private class ProposalsScreen(
    presentation: ProposalHubView,
    private val defaultBackAction: Boolean,
) :
    NavFeature,
    NavStackHost.IndexedNavStackHost {

    override val root: NavStackHost = this

    override val renderer: Renderer = render(presentation) { Content(it) }

    /**
     * Starts at -1, which matches no tab, until TabsCarousel writes a selection into this shared
     * flow.
     */
    override val indexFlow = MutableStateFlow(-1)

    override val stackEntries = mutableListOf<RenderStack>()

    @Composable
    private fun ProposalsScreenLoading() {
        LoadingSkeleton { }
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
    // Inside a tab session an empty renderer is shown instead of the hub screen.
    if (session.isTab) {
        show(composeRenderer { })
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
