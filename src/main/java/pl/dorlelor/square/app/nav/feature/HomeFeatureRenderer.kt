/*
 * Renders the home screen as a Scaffold: its content area shows one of five tab stacks, and its
 * bottom bar shows the keyboard buttons bar, nothing, or the tab bar. indexFlow is the shared
 * selection state. The tab bar is bound to it through collectAsMutableState, the content reads it
 * to pick both the stack and the matching scroll holder, and the back handler resets it to 0. All
 * stacks are started from a LaunchedEffect. The back handler stays registered with the host
 * renderer while this composition lives.
 */
package pl.dorlelor.square.app.nav.feature

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.nav.handleTabReselect
import pl.dorlelor.square.ui.instantonboarding.InstantOnboardingComponent
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.navigation.multiStackHost
import pl.dorlelor.square.ui.util.ValueHolder
import pl.dorlelor.square.ui.util.collectAsMutableState
import pl.dorlelor.square.ui.view.scroll.getScrollHolderState
import pl.dorlelor.square.ui.widget.bar.button.KeyboardButtonsBar
import pl.dorlelor.square.ui.widget.bar.button.cancelApplyStateLocal
import pl.dorlelor.square.ui.widget.bar.tab.TabBar

/**
 * Hosts five tab stacks; the selected index in indexFlow picks which one is rendered.
 */
class HomeFeatureRenderer(
    val navController: Navigator
) : Renderer, NavStackHost.IndexedNavStackHost {

    /**
     * Starts at 0, so the desktop tab shows first; the order of stackEntries fixes what each index
     * means.
     */
    override val indexFlow = MutableStateFlow(0)
    override val stackEntries = listOf(
        RenderStack(navController, "tab_desktop", DesktopTabInit),
        RenderStack(navController, "tab_finances", FinanceTabInit),
        RenderStack(navController, "tab_payments", PaymentsTabInit),
        RenderStack(navController, "tab_services", ServicesTabInit),
        RenderStack(navController, "tab_proposals", ProposalsTabInit),
    )
    /**
     * One holder per tab, indexed like stackEntries (both have five entries). When a tab is
     * selected, the value at that tab's index is passed as scrollToTop.
     */
    private val tabContents = (1..5).map { ValueHolder<() -> Unit>(EmptyTabInit) }

    private fun resetSelectedTab() {
        // Writes through indexFlow, so the tab bar and content both switch to tab 0.
        indexFlow.value = 0
    }

    /**
     * Points at this instance; RenderInContext uses it as the key of the stack-start effect.
     */
    override val renderState: Renderer = this

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    override fun RenderContext.RenderInContext() {
        val actualRenderer = renderState

        // Keyed on the renderer, so the stacks are started when the effect first runs, not on
        // every recomposition.
        LaunchedEffect(actualRenderer) {
            stackEntries.forEach {
                it.start()
            }
        }

        // The session supplies the tab bar's items.
        val session = requireFeature(UserFeature::class).userSession

        val buttonsState = cancelApplyStateLocal.current
        val inProgress = WindowInsets.isImeVisible
        // True only while the IME is up and the cancel/apply state asks for buttons. For example,
        // IME shown with buttons hidden gives an empty bottom bar.
        val visible = buttonsState.visible.value && inProgress
        // Going back from a non-first tab returns to the first one
        val backHandler: () -> Boolean = {
            if (indexFlow.value != 0 && !navController.isGoBackAllowed(topStack!!)
                && navController.hasFeature(AlwaysVisibleNavFeature.javaClass)
            ) {
                // Taken only when a non-first tab is shown, back is not allowed on the top stack,
                // and the navigator has AlwaysVisibleNavFeature. For example, index 2 in that
                // state switches to index 0 and yields true.
                resetSelectedTab()
                true
            } else {
                // Every other case returns false and leaves the selected tab unchanged.
                false
            }
        }

        // Adds the handler on entering composition and removes the same lambda instance on
        // dispose, so repeated compositions do not stack handlers on the host renderer.
        DisposableEffect(this) {
            host.renderer.addBackHandler(backHandler)

            onDispose { host.renderer.removeBackHandler(backHandler) }
        }

        Scaffold(
            backgroundColor = Color.Transparent,
            bottomBar = {
                if (inProgress && visible) {
                    KeyboardButtonsBar()
                } else if (inProgress) {
                    // no bottom bar while the keyboard is shown
                } else {
                    // Without the keyboard, the tab bar is wrapped in an onboarding highlight
                    // keyed "navigation_bar".
                    InstantOnboardingComponent(
                        key = "navigation_bar",
                        highlight = true
                    ) {
                        TabBar(
                            tabs = session.tabBarPresenter.items,
                            selectedIndex = indexFlow.collectAsMutableState(),
                            onSelect = {
                                this@HomeFeatureRenderer.handleTabReselect(
                                    tab = it,
                                    scrollToTop = tabContents[it].value
                                )
                            }
                        )
                    }
                }
            }
        ) { paddingValues ->
            val index = indexFlow.collectAsState().value
            // Screens in the shown tab get that tab's holder through getScrollHolderState().
            CompositionLocalProvider(getScrollHolderState() provides tabContents[index]) {
                // While the keyboard buttons bar shows, the Scaffold padding is dropped, so the
                // content is not inset by it.
                Box(
                    modifier = if (visible) Modifier else Modifier.padding(paddingValues)
                ) {
                    multiStackHost(indexFlow, stackEntries)
                }
            }
        }
    }
}
