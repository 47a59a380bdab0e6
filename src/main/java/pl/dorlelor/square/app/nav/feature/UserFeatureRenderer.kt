/*
 * Renders a user feature as its own navigation stack tied to the feature's user session.
 * Construction registers the renderer with the feature. Composing applies the session's branding,
 * hosts the stack, shows any pending context-change echo once, and collects session switches,
 * pushing each onto the stack and emitting it on finishChangeContext. Deactivation resets the
 * session.
 */
package pl.dorlelor.square.app.nav.feature

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.flow.collectLatest
import pl.dorlelor.square.app.common.session.AppComponent
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.iconForType
import pl.dorlelor.square.ui.nav.NavDestination
import pl.dorlelor.square.ui.nav.NavStackHost.SingleNavStackHost
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.app.nav.SetupFeature
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.navigation.stackNavigationHost
import pl.dorlelor.square.ui.view.echo.EchoModel

class UserFeatureRenderer(
    navController: Navigator,
    private val userFeature: UserFeature
) : Renderer,
    SingleNavStackHost {
    override val renderState: Renderer = this

    init {
        // Runs before the properties declared below are initialised, because Kotlin runs
        // initialisers in declaration order.
        userFeature.setRenderer(this)
    }

    private val userSession = userFeature.userSession

    /** Taken off the tree (logout back to the root): its session ends, and with it the session's handlers. */
    override fun onActiveChanged(isActive: Boolean) {
        if (!isActive) userSession.reset()
    }

    /**
     * The stack name embeds the session context, so a context "a" gives "user_a" and each session
     * has a distinct stack.
     */
    override val singleStack = RenderStack(navController, "user_${userSession.context}")

    @Composable
    override fun RenderContext.RenderInContext() {
        // Writes this session's store into the enclosing BrandingFeature as its branding.
        SetupFeature<BrandingFeature> { setBranding(userSession.sessionStore) }
        stackNavigationHost(singleStack)

        // Shows the pending context-change notification once
        LaunchedEffect(renderState) {
            if (userFeature.informContextChanged) {
                // Cleared before showing, so a relaunch of this effect does not show the echo
                // again.
                userFeature.informContextChanged = false

                EchoFeature.showEcho(
                    EchoModel.createSkeleton(
                        600,
                        userFeature.notificationText,
                        userFeature.notificationIcon?.let { iconForType(it) },
                    ),
                    500
                )
            }
        }

        // Switches to each requested session and reports the change back
        LaunchedEffect(renderState) {
            // collectLatest cancels the handling of a session when a newer one arrives. A
            // superseded session may then never emit finishChangeContext.
            userFeature.changeContextFlow.collectLatest { session ->
                openUserSession(session)
                userFeature.finishChangeContext.emit(session)
            }
        }
    }

    private fun openUserSession(session: AppComponent) {
        // Same push as onSessionChangedNotification, but with the flag false and no text or icon.
        singleStack.pushUserFeature(session, false, null, null, NavDestination.Default)
    }

    /**
     * Pushes the session with the flag true and the given notification text and icon.
     */
    fun onSessionChangedNotification(userSession: AppComponent, notificationText: RichText, notificationIcon: Icon) {
        singleStack.pushUserFeature(userSession, true, notificationText, notificationIcon, NavDestination.Default)
    }
}
