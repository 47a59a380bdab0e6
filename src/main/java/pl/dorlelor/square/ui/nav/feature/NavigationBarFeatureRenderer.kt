/*
 * Renders the navigation bar above a single render stack keyed "nav_bar" and keeps top bar states
 * in barHolder, keyed by backstack entry. On first composition it picks the state for the last
 * entry of the deepest stack. After that it swaps to the matching state whenever the host renderer
 * emits a debounced event. Constructing the renderer registers it with the feature, which writes
 * into the same cached states.
 */
package pl.dorlelor.square.ui.nav.feature

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.ui.instantonboarding.InstantOnboardingComponent
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.NavStackHost.SingleNavStackHost
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.navigation.stackNavigationHost
import pl.dorlelor.square.ui.widget.bar.top.NavigationBar
import pl.dorlelor.square.ui.widget.bar.top.TopBarState

class NavigationBarFeatureRenderer(navController: Navigator, feature: NavigationBarFeature) :
    Renderer, SingleNavStackHost {
    private val selfContent: Renderer = this
    private val navEntry = RenderStack(navController, "nav_bar")

    /**
     * The factory ignores its key. Each new state starts with a back item that navigates back on
     * the host's renderer.
     */
    val barHolder = FeatureInstanceCache { _: RenderContext? ->
        mutableStateOf(
            TopBarState().apply {
                setBackItem {
                    singleStack.host.renderer.goBack()
                }
            }
        )
    }

    init {
        feature.setRenderer(this)
    }

    override val singleStack: RenderStack
        get() = navEntry

    override val renderState: Renderer
        get() = selfContent

    @Composable
    override fun RenderContent() {
        // The initial lookup runs once while this composable stays in composition. Later changes
        // come only from the effect below.
        var state: MutableState<TopBarState> by remember {
            mutableStateOf(
                barHolder.getOrCreate(
                    findSelectedItem()
                )
            )
        }

        // Switch to the top bar state of the newly selected entry on every navigation event
        LaunchedEffect(renderState) {
            singleStack.host.renderer.debouncedEvents.onEach {
                // Reassigning this remembered variable recomposes the bar with the newly selected
                // entry's state.
                state = barHolder.getOrCreate(findSelectedItem())
            }.launchIn(this)
        }

        Column {
            InstantOnboardingComponent("top_bar", true) {
                NavigationBar(state = state.value)
            }
            stackNavigationHost(singleStack)
        }
    }

    private fun findSelectedItem(): RenderStack.BackstackItem? {
        // Null when no deepest stack is resolved or its backstack is empty, and that null is then
        // used as the cache key.
        return singleStack.host.renderer.resolveDeepestStackFor(singleStack)?.backstack?.lastOrNull()
    }
}
