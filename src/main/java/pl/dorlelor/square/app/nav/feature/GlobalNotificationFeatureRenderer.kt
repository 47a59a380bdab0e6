/*
 * Hosts one navigation stack and, while composed, turns each value published by the feature's
 * global notification service into navigation. Details, picker and quick actions go through the
 * current stack. NoneEvent opens the main screen. Blocked-profile and banking-unavailable events
 * open their screens on the host named "pl.dorlelor.root", passing the user session store when the
 * user feature can be found. RenderInContext composes the stack host first and then installs the
 * listener.
 */
package pl.dorlelor.square.app.nav.feature

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.globalnotification.service.GlobalNotificationEvent
import pl.dorlelor.square.app.nav.getContext
import pl.dorlelor.square.app.quickactions.QuickActionPublisher
import pl.dorlelor.square.app.screen.banking.unavailable.navigateToBankingUnavailable
import pl.dorlelor.square.app.screen.login.navigateToBlockade
import pl.dorlelor.square.app.screen.navigateToDetails
import pl.dorlelor.square.app.screen.openMainScreen
import pl.dorlelor.square.app.screen.payments.transfer.openSinglePicker
import pl.dorlelor.square.ui.nav.NavStackHost.SingleNavStackHost
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.navigation.stackNavigationHost
import pl.dorlelor.square.ui.util.PublishObservableEffect

internal class GlobalNotificationFeatureRenderer(
    navController: Navigator,
    private val feature: GlobalNotificationFeature,
) : Renderer, SingleNavStackHost {

    /**
     * The same object acts as both host and renderer.
     */
    override val renderState: Renderer = this

    /**
     * This is the only stack this renderer hosts, and singleStack returns it.
     */
    private val globalNotificationEntry = RenderStack(navController, "global_notification")

    @Composable
    private fun HandleGlobalNotification(renderContext: RenderContext) {
        val overlay = feature.globalNotificationService.notification
        // The navigator is read from the render context each time a value arrives, so events go to
        // whatever stack is current at that moment.
        PublishObservableEffect(stateHolder = overlay) { globalNotification ->
            dispatchNotification(
                globalNotification = globalNotification as GlobalNotificationEvent,
                navigator = renderContext.host.renderer
            )
        }
    }

    private fun dispatchNotification(
        globalNotification: GlobalNotificationEvent,
        navigator: Navigator,
    ) {
        // Every branch except NoneEvent works relative to this stack.
        val navCtx = navigator.currentStack
        when (globalNotification) {
            is GlobalNotificationEvent.ProcessUnavailable -> navCtx.navigateToDetails(
                presentation = globalNotification.resultPresentation
            )

            // This branch does not use navCtx, so the main screen opens regardless of which stack
            // is current.
            GlobalNotificationEvent.NoneEvent -> openMainScreen()
            is GlobalNotificationEvent.QuickActions -> {
                // Quick actions are published, not navigated to, using the context obtained from
                // the current stack.
                QuickActionPublisher.publishQuickActions(
                    items = globalNotification.items,
                    context = navCtx.getContext()
                )
            }

            is GlobalNotificationEvent.Picker -> navCtx.openSinglePicker(
                pickPresentation = globalNotification.presentation,
            )

            is GlobalNotificationEvent.ProfileBlocked -> {
                // A missing user feature leaves the session empty instead of failing
                val userFeature = (try {
                    navCtx.getFeature(UserFeature::class)
                } catch (e: Exception) {
                    null
                }) as UserFeature?
                val sessionStore = userFeature?.userSession?.sessionStore
                // Only the host with id "pl.dorlelor.root" is used. If find returns null, no blockade
                // screen opens and the event is dropped.
                navCtx.host.renderNamed("pl.dorlelor.root")
                    ?.navigateToBlockade(
                        presentation = globalNotification.presentation,
                        userSession = sessionStore
                    )
            }

            is GlobalNotificationEvent.BankingUnavailable -> {
                // This is the same lookup as for ProfileBlocked: any exception becomes null, and
                // the screen then gets a null session store instead of the event failing.
                val userFeature = (try {
                    navCtx.getFeature(UserFeature::class)
                } catch (e: Exception) {
                    null
                }) as UserFeature?
                val sessionStore = userFeature?.userSession?.sessionStore
                // This branch also targets the root host; when renderNamed returns null, the
                // banking-unavailable screen is not shown.
                navCtx.host
                    .renderNamed("pl.dorlelor.root")
                    ?.navigateToBankingUnavailable(
                        presentation = globalNotification.presentation,
                        userSession = sessionStore
                    )
            }
        }
    }


    @Composable
    override fun RenderContext.RenderInContext() {
        // The stack host is composed before the notification listener, so the stack exists before
        // any event navigates.
        stackNavigationHost(singleStack)
        HandleGlobalNotification(this)
    }

    override val singleStack: RenderStack
        get() = globalNotificationEntry
}
