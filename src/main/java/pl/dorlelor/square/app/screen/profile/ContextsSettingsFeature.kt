/*
 * Shows a profile screen with one navigation stack per profile section, switched by a tab
 * carousel. The feature is its own stack host. Its Content composable sets the navigation bar
 * title, writes the starting tab into the navigation model, then clears and rebuilds stackEntries.
 * It then lays out the carousel above the tab host, and both share indexFlow. createStacks calls
 * addTab for each section, which renders a contexts or settings screen as the top of that
 * section's stack. navigateToUserProfile opens this feature with no starting tab.
 */
package pl.dorlelor.square.app.screen.profile

import pl.dorlelor.square.app.nav.setTitle
import androidx.compose.foundation.layout.Arrangement.Top
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment.Companion.Start
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.writeValue
import pl.dorlelor.square.app.feature.user.profile.ProfileSection
import pl.dorlelor.square.app.feature.user.profile.ProfileView
import pl.dorlelor.square.app.nav.SetupFeature
import pl.dorlelor.square.app.nav.feature.NavFeature
import pl.dorlelor.square.app.nav.feature.UserFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.navigation.tabHost
import pl.dorlelor.square.ui.view.shadow.ScreenShadow
import pl.dorlelor.square.ui.widget.carousel.menu.TabsCarousel

internal class ContextsSettingsFeature(
    presentation: ProfileView,
    private val parent: InitialTab?
) : NavFeature, NavStackHost.IndexedNavStackHost {

    override val root: NavStackHost = this

    override val renderState: Renderer = render(presentation) { profile ->
        Content(
            this,
            profile
        )
    }

    /**
     * The starting tab is parent's value, or 0 when parent is null, so navigateToUserProfile
     * always opens on the first tab.
     */
    override val indexFlow: MutableStateFlow<Int> = MutableStateFlow(parent?.value ?: 0)

    @Composable
    private fun Content(render: RenderContext, profile: ProfileView) {

        render.SetupFeature<NavigationBarFeature> { setTitle(render, profile.header) }

        // Restores the selected tab and rebuilds one stack per profile section.
        val setupStacks = remember(
            this,
            profile,
            render
        ) {
            {
                // Only a non-null parent moves the navigation model's current index; otherwise the
                // model keeps its own index.
                parent?.value?.let { value ->
                    profile.navigation.currentIndex.writeValue(value)
                }

                // Clearing first keeps stacks from piling up as duplicates when setup runs again
                // after this, profile or render changes.
                stackEntries.clear()
                createStacks(render, profile)
            }
        }

        // The lambda is a new instance only when one of its three keys changes, so setup runs once
        // per key change, not on every recomposition.
        remember(setupStacks) { setupStacks() }

        Column(
            modifier = Modifier,
            verticalArrangement = Top,
            horizontalAlignment = Start
        ) {

            // The carousel and tabHost share indexFlow, so picking a tab changes which entry of
            // stackEntries is shown.
            TabsCarousel(
                model = profile.navigation,
                currentStackIndex = indexFlow
            )

            Box {
                tabHost(
                    indexFlow,
                    stackEntries
                )

                // Drawn after tabHost inside the Box, the shadow sits on top of the tab content.
                ScreenShadow()
            }
        }
    }

    private fun createStacks(render: RenderContext, profile: ProfileView) {
        // Stacks are added in the order of tabs, so index i in indexFlow shows the stack for
        // tabs[i].
        profile.navigation.tabs.map { section ->

            val stack = RenderStack(
                render.host.renderer,
                "tab_$section"
            ) {
                // The cast throws ClassCastException if a tab is not a ProfileSection.
                addTab(this, section as ProfileSection)
            }

            stackEntries.add(stack)
        }
    }

    /**
     * This list is filled only by createStacks and is replaced on each setup run.
     */
    override val stackEntries: MutableList<RenderStack> = mutableListOf()

    fun addTab(stack: RenderStack, id: ProfileSection) {

        when (id) {
            is ProfileSection.ContextSection -> {

                val top = render(id.presentation) {
                    ProfilesScreen(it)
                }

                // The options take their features from the same stack the screen is rendered into.
                stack.renderWithOptions(NavOptions { setFeaturesFromStack(stack) }, top)
            }

            is ProfileSection.SettingsSection -> {

                // Unlike the contexts section, settings gets a named route for its options.
                val stackOptions = NavOptions("pl.dorlelor.user.home.tab_user.user.settings") {
                    setFeaturesFromStack(stack)
                }

                val top = render(id.presentation) {
                    SettingsScreen(it)
                }

                stack.renderWithOptions(stackOptions, top)
            }
        }

    }
}

/**
 * Opens the profile with its contexts and settings tabs. The presentation is read from the current
 * user session, so UserFeature must already be available in this context.
 */
fun RenderContext.navigateToUserProfile() {
    // The cast throws if getFeature does not return a UserFeature.
    val presentation = (getFeature(UserFeature::class) as UserFeature).userSession.profilePresenter
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.tab_user.user") {
            // Passing null as parent means the profile opens with tab index 0.
            addRequiredFeatures(NavigationBarFeature(), ContextsSettingsFeature(presentation, null))
        },
        Renderer.empty()
    )
}

// The form the header bar's tab init calls, with the tab's stack as argument.
@JvmName("navigateToUserProfileIn")
fun navigateToUserProfile(renderContext: RenderContext) = renderContext.navigateToUserProfile()
