/*
 * Holds what a user entry in navigation carries: the session component, whether a context change
 * should be reported, and an optional notification text and icon. It also holds two shared flows
 * for switching context. resolveContext hands context resolution to the session component.
 * Notifications are drawn through a renderer that must be attached with setRenderer before
 * renderNotification is called.
 */
package pl.dorlelor.square.app.nav.feature

import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.session.AppComponent
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.nav.Dismissible

data class UserFeature(
    val userSession: AppComponent,
    var informContextChanged: Boolean,
    val notificationText: RichText?,
    val notificationIcon: Icon?,
    val changeContextFlow: MutableSharedFlow<AppComponent> = AppState.systemDependencies.contextSwitchEvents().changeContext,
    val finishChangeContext: MutableSharedFlow<AppComponent> = AppState.systemDependencies.contextSwitchEvents().finishChangeContext,
) : Dismissible {

    fun resolveContext(context: Context): GuardedTask = userSession.createContextState(context)

    /**
     * Declared in the body, so it is outside equals, hashCode and copy; a copied instance has no
     * renderer until setRenderer is called again.
     */
    private lateinit var renderer: UserFeatureRenderer

    fun setRenderer(renderer: UserFeatureRenderer) {
        this.renderer = renderer
    }

    /**
     * Uses its own arguments, not the instance's fields, and throws
     * UninitializedPropertyAccessException if setRenderer was never called.
     */
    fun renderNotification(userSession: AppComponent, notificationText: RichText, notificationIcon: Icon) {
        renderer.onSessionChangedNotification(
            userSession = userSession,
            notificationText = notificationText,
            notificationIcon = notificationIcon,
        )
    }
}
