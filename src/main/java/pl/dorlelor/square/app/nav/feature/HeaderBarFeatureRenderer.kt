package pl.dorlelor.square.app.nav.feature

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import pl.dorlelor.square.R
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.home.headerbar.presentation.HeaderBarAction
import pl.dorlelor.square.app.feature.home.headerbar.presentation.HeaderBarIndicators
import pl.dorlelor.square.app.feature.home.headerbar.presentation.HeaderBarView
import pl.dorlelor.square.app.nav.context
import pl.dorlelor.square.app.nav.popupHost
import pl.dorlelor.square.app.screen.attach
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.navigation.stackNavigationHost
import pl.dorlelor.square.ui.util.observeAsState

/**
 * The feature FeatureNavEntryFactory opens a HeaderBarFeatureRenderer for: the object the user session and
 * the screens below it require, which holds that renderer.
 */
typealias HeaderBarFeature = GlobalNotificationFeature2

/**
 * Hosts the screens that require GlobalNotificationFeature2 in one stack over the full space, and
 * registers itself with the feature on creation, as EchoFeatureRenderer does. Above the stack it draws
 * the header bar (HeaderBarView of the user session) on the tabs' start screens: its buttons open the
 * profile and settings, contact and notifications tabs (HeaderBarScreenFeatureRenderer).
 */
class HeaderBarFeatureRenderer(
    private val navController: Navigator,
) : Renderer, NavStackHost.SingleNavStackHost {
    override val singleStack = RenderStack(navController, "header_bar")

    override val renderState: Renderer = this

    /** The screen that asked to be shown without the bar, while it is the current one. */
    private val hiddenFor = MutableStateFlow<RenderContext?>(null)

    init {
        GlobalNotificationFeature2.setRenderer(this)
    }

    /** Screens shown without the header bar call this (SetupHideHeaderBar). */
    fun hideBar(renderContext: RenderContext) {
        hiddenFor.value = renderContext
    }

    /** Opens the header bar's tabs on [tab]: 0 profile and settings, 1 contact, 2 notifications. */
    private fun openTab(tab: Int) {
        singleStack.renderWithOptions(
            NavOptions { addRequiredFeatures(HeaderBarScreenFeatureRenderer(tab, navController)) },
            Renderer.empty(),
        )
    }

    @Composable
    override fun RenderContext.RenderInContext() {
        // Before login the stack holds no user session, and there is no bar to draw.
        val user = remember { runCatching { requireFeature(UserFeature::class) }.getOrNull() }
            ?: return stackNavigationHost(singleStack)
        val presenter = remember { user.userSession.headerBarPresenter }
        // Each navigation moves the visibility on: the bar shows on the tabs' first screens (routes
        // "pl.dorlelor.user.home.tab_<tab>.<screen>") only.
        val navigations by produceState(0) { navController.debouncedEvents.collect { value++ } }
        val hidden by hiddenFor.collectAsState()
        singleStack.currentScreenFlow.collectAsState().value
        val home = singleStack.backstack.firstOrNull()?.renderer as? HomeFeatureRenderer
        val tab = home?.indexFlow?.collectAsState()?.value
        // So does the tab's own stack: the home starts it (the dashboard's push) after the bar's first draw.
        val tabScreen = tab?.let { home?.stackEntries?.get(it)?.currentScreenFlow?.collectAsState()?.value }
        val visible = remember(navigations, hidden, singleStack.backstack.size, tab, tabScreen) {
            val current = navController.currentRenderer
            singleStack.backstack.size <= 1 && current?.key?.let { TAB_ROUTE.containsMatchIn(it) } == true &&
                (hidden == null || hidden !== current)
        }
        HeaderBarEffects(presenter, visible)
        Column(modifier = Modifier.fillMaxSize()) {
            if (visible) HeaderBar(presenter.indicators, ::openTab)
            Box(modifier = Modifier.weight(1f)) {
                stackNavigationHost(singleStack)
            }
        }
    }

    /**
     * Keeps the presenter stacked while the bar lives, stacked anew each time the bar shows or hides (its onStack reads
     * the notifications' counters again, so a notification read meanwhile is counted), and shows the dialogs and calls
     * its actions ask for.
     */
    @Composable
    private fun RenderContext.HeaderBarEffects(presenter: HeaderBarView, visible: Boolean) {
        presenter.attach()
        DisposableEffect(presenter, visible) {
            presenter.lifecycle.setStacked(true)
            onDispose { presenter.lifecycle.setStacked(false) }
        }
        LaunchedEffect(presenter) {
            presenter.stateHolder.flow.collect { action -> handle(presenter, action as HeaderBarAction, this) }
        }
    }

    private fun RenderContext.handle(presenter: HeaderBarView, action: HeaderBarAction, scope: CoroutineScope) {
        when (action) {
            is HeaderBarAction.DialogAction -> scope.launch {
                popupHost.show(action.dialog.runSuspending() as DialogPresentation) { entity ->
                    handle(presenter, presenter.getAction(entity), scope)
                }
            }
            is HeaderBarAction.PhoneCallAction ->
                context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${action.number}")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            HeaderBarAction.IdleAction -> Unit
        }
    }
}

private val TAB_ROUTE = Regex("\\.home\\.tab_\\w+\\.\\w+$")

/** The header bar: the settings (profile), messages (contact) and notifications buttons, each with its badge. */
@Composable
private fun HeaderBar(indicators: HeaderBarIndicators, onOpen: (Int) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
        listOf(
            indicators.settings to R.drawable.ic_user,
            indicators.messages to R.drawable.ic_message,
            indicators.notifications to R.drawable.ic_bell,
        ).forEachIndexed { tab, (indicator, icon) ->
            val badge by indicator.badge.observeAsState()
            IconButton(onClick = { onOpen(tab) }, modifier = Modifier.testTag(indicator.testTag)) {
                Icon(painterResource(icon), contentDescription = null)
                badge?.let { Text(it) }
            }
        }
    }
}
