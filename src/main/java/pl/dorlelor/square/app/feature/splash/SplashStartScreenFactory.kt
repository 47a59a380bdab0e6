/*
 * Builds the StartRoute shown after the splash screen: the start presentation plus an optional
 * destination on top. The destination follows the same rule as SplashActivationFactory: an
 * optional update when no quick action was given, otherwise the quick action. TRANSFER and HISTORY
 * instead set a pending navigation task on PendingNavigation and route to login, so the target
 * screen is opened by that task after the user logs in.
 */
package pl.dorlelor.square.app.feature.splash

import pl.dorlelor.square.app.common.navigation.service.NavigationTask
import pl.dorlelor.square.app.common.navigation.service.PendingNavigation
import pl.dorlelor.square.app.common.presentation.PresentationHandlers
import pl.dorlelor.square.app.di.AppPresentationFactory
import pl.dorlelor.square.app.feature.application.update.domain.UpdateType
import pl.dorlelor.square.app.feature.quickactions.QuickActionModel
import pl.dorlelor.square.app.feature.quickactions.QuickActionModel.QuickActionType.BLIK_ACTIVE
import pl.dorlelor.square.app.feature.quickactions.QuickActionModel.QuickActionType.BLIK_BLOCKED
import pl.dorlelor.square.app.feature.quickactions.QuickActionModel.QuickActionType.BLIK_JOIN
import pl.dorlelor.square.app.feature.quickactions.QuickActionModel.QuickActionType.CONTACT
import pl.dorlelor.square.app.feature.quickactions.QuickActionModel.QuickActionType.HISTORY
import pl.dorlelor.square.app.feature.quickactions.QuickActionModel.QuickActionType.TRANSFER
import pl.dorlelor.square.app.feature.start.domain.StartScreenInfoResponse.RequiredAction
import pl.dorlelor.square.app.feature.start.domain.StartScreenInfoResponse.RequiredAction.SHOW_CANAL_DISABLED
import pl.dorlelor.square.app.feature.start.presentation.StartRoute
import pl.dorlelor.square.app.feature.start.presentation.StartScreenFactory
import pl.dorlelor.square.app.feature.user.blockade.BlockadeReason

class SplashStartScreenFactory(
    private val appPresentationFactory: AppPresentationFactory,
    private val navigationService: PendingNavigation,
) : StartScreenFactory {

    override fun create(
        quickAction: QuickActionModel.QuickActionType?,
        appUpdate: UpdateType,
        action: RequiredAction?,
    ) = StartRoute(startPresentation = appPresentationFactory.createStartPresentation(), destination = createStartAction(quickAction, appUpdate, action))

    /**
     * The update prompt is chosen only for UpdateType.OPTIONAL with a null quick action. When a
     * quick action is present, the prompt is skipped in favour of the action.
     */
    private fun createStartAction(
        quickAction: QuickActionModel.QuickActionType?,
        appUpdate: UpdateType,
        action: RequiredAction?,
    ): StartRoute.Destination? =
        if (appUpdate == UpdateType.OPTIONAL && quickAction == null) {
            StartRoute.Destination.OptionalAppUpdate(appPresentationFactory.createOptionalUpdatePresentation())
        } else {
            createQuickActionStartAction(quickAction, action)
        }

    /**
     * Maps the quick action, together with the RequiredAction, to a destination. Quick actions not
     * listed here, and null, give no destination.
     */
    private fun createQuickActionStartAction(
        quickAction: QuickActionModel.QuickActionType?,
        action: RequiredAction?,
    ): StartRoute.Destination? = when (quickAction) {
        // For BLIK joining, SHOW_CANAL_DISABLED replaces the encouragement screen with a
        // channel-locked blockade. Any other action, including null, shows the encouragement.
        BLIK_JOIN -> when (action) {
            SHOW_CANAL_DISABLED -> StartRoute.Destination.ProfileBlockade(
                appPresentationFactory.createBlockadePresentation(BlockadeReason.MOBILE_BANKING_CHANNEL_LOCKED)
            )
            else -> StartRoute.Destination.BlikEncouragement(appPresentationFactory.createBlikLoginEncouragePresentation())
        }
        // Blocked and active BLIK share the dashboard destination. It is again overridden by the
        // channel-locked blockade when SHOW_CANAL_DISABLED is required.
        BLIK_BLOCKED, BLIK_ACTIVE -> when (action) {
            SHOW_CANAL_DISABLED -> StartRoute.Destination.ProfileBlockade(
                appPresentationFactory.createBlockadePresentation(BlockadeReason.MOBILE_BANKING_CHANNEL_LOCKED)
            )
            else -> StartRoute.Destination.BlikDashboard(appPresentationFactory.createBlikDashboardPresentation())
        }
        // CONTACT ignores the required action entirely.
        CONTACT -> StartRoute.Destination.ContactDashboard(appPresentationFactory.createContactDashboardPresentation())
        // Setting the task is a side effect of building the route, so it happens on every create
        // call for TRANSFER, before the login screen exists. The lambda later builds the transfer
        // presentation, registers it with PresentationHandlers, then navigates.
        TRANSFER -> {
            // Open the transfer screen once the user has logged in
            navigationService.setPendingTask(
                NavigationTask.UserParamsTask(
                    execute = { appComponent, router ->
                        val presentation = appComponent.createTransferPresentation()
                        PresentationHandlers.register(presentation, null)
                        router.navigateToTransferMain(presentation)
                    }
                )
            )
            StartRoute.Destination.Login(appPresentationFactory.createLoginPresentation())
        }
        // Uses the same deferred pattern as TRANSFER, but targets transaction history; the
        // returned destination is again login.
        HISTORY -> {
            // Open the history screen once the user has logged in
            navigationService.setPendingTask(NavigationTask.UserParamsTask(execute = { appComponent, router ->
                val presentation = appComponent.createTransactionHistoryPresentation()
                PresentationHandlers.register(presentation, null)
                router.navigateToHistory(presentation)
            }))
            StartRoute.Destination.Login(appPresentationFactory.createLoginPresentation())
        }
        else -> null
    }
}
