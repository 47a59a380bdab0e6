/*
 * Draws a stack navigation host named "instant_onboarding" with an onboarding overlay on top of
 * it. The renderer registers itself with the feature when it is built and keeps one
 * MutableStateFlow per render context in a cache. Each debounced event from the host's renderer
 * picks the flow for the current renderer, and mapLatest drops any earlier pick still in progress.
 * The overlay collects the picked flow and then the state inside it. It hands the model to the
 * coordinator and scrolls the stored scroll state back to the top on each coordinator event.
 */
package pl.dorlelor.square.app.nav.feature

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.ui.instantonboarding.InstantOnboardingOverlayLayout
import pl.dorlelor.square.ui.instantonboarding.localCoordinator
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.FeatureInstanceCache
import pl.dorlelor.square.ui.navigation.stackNavigationHost

@OptIn(ExperimentalCoroutinesApi::class)
class InstantOnboardingFeatureRenderer(
    navController: Navigator,
    private val feature: InstantOnboardingFeature,
) : Renderer, NavStackHost.SingleNavStackHost {
    override val singleStack = RenderStack(navController, "instant_onboarding")

    override val renderState: Renderer = this

    /**
     * Each context's flow starts with an empty state, so the overlay has no model for a context
     * until showOnboarding writes one there.
     */
    private val stateHolder = FeatureInstanceCache { MutableStateFlow(InstantOnboardingState()) }

    init {
        // Lets the feature push onboarding state into this renderer.
        feature.setRenderer(this)
    }

    /**
     * Declared after singleStack and stateHolder because property initializers run in declaration
     * order and this one reads both.
     */
    private val stateFlow = singleStack
        .host
        .renderer
        .debouncedEvents
        .mapLatest { stateHolder.getOrCreate<MutableStateFlow<InstantOnboardingState>>(resolveRouteState()) }

    /**
     * Reads the same cache as stateFlow, so a value written here reaches the overlay only when
     * this context is the one currently picked.
     */
    fun getStateFlow(renderContext: RenderContext): MutableStateFlow<InstantOnboardingState> =
        stateHolder.getOrCreate(renderContext)

    /**
     * Falls back to the stack itself when the host has no current renderer.
     */
    private fun resolveRouteState(): RenderContext = singleStack.host.renderer.currentRenderer ?: singleStack

    @Composable
    override fun RenderContent() {
        stackNavigationHost(singleStack)
        InstantOnboardingOverlay()
    }

    @Composable
    private fun InstantOnboardingOverlay() {
        val coordinator = localCoordinator.current

        // Before the first debounced event, this uses the flow for the route that is current at
        // first composition.
        val model by stateFlow.collectAsState(getStateFlow(resolveRouteState()))
        val onboarding by model.collectAsState()
        val onboardingModel = onboarding.model
        val scrollState = onboarding.scrollState

        // Keyed on the model only: a new model restarts the effect and cancels the previous event
        // collection launched in this scope, while the scroll state is captured when the effect
        // starts.
        LaunchedEffect(key1 = onboardingModel) {
            coordinator.show(onboardingModel)
            coordinator
                .events
                .onEach { scrollState?.animateScrollTo(0) }
                .launchIn(this)
        }

        // The empty BackHandler takes back presses while a popup is showing, so they do not reach
        // the stack below.
        coordinator.popupState.value?.let { popup ->
            BackHandler { }
            InstantOnboardingOverlayLayout(popup)
        }
    }
}
