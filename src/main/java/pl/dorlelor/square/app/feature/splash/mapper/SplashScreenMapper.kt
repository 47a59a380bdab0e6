/*
 * Picks where the app goes after the splash screen from the update info, an isStart flag, an
 * optional pending action and a fixed quick action name. The public entry asks the device whether
 * holder navigation is supported and routes to one of two builders. Both builders use the same
 * order: a mandatory update comes first, then the start screen when isStart is true, then profile
 * activation. The holder builder wraps its choice in a confirm-interaction presentation inside an
 * AuthorizationDestination, while the legacy builder returns the chosen destination directly.
 */
package pl.dorlelor.square.app.feature.splash.mapper

import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.di.AppPresentationFactory
import pl.dorlelor.square.app.feature.application.update.domain.AppInfo
import pl.dorlelor.square.app.feature.application.update.domain.UpdateType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.quickactions.QuickActionModel
import pl.dorlelor.square.app.feature.splash.SplashDestinationState
import pl.dorlelor.square.app.feature.start.domain.StartScreenInfoResponse
import pl.dorlelor.square.app.feature.start.presentation.StartScreenFactory
import pl.dorlelor.square.app.feature.user.activation.presentation.ActivationScreenFactory

/**
 * quickActionName is fixed per instance, so every destination built by one mapper gets the same
 * quick action lookup.
 */
class SplashScreenMapper(
    private val deviceInformation: DeviceInformation,
    private val quickActionName: String?,
    private val presentationFactory: AppPresentationFactory,
    private val profileActivationPresentationHolderFactory: ActivationScreenFactory,
    private val startPresentationHolderFactory: StartScreenFactory,
) {
    fun createSplashPresentation(
        isStart: Boolean,
        appUpdate: AppInfo,
        appointmentPendingAction: StartScreenInfoResponse.RequiredAction?,
    ): SplashDestinationState.Destination {
        // Only the device check decides the shape of the result, not isStart or the update info.
        return if (deviceInformation.isHolderNavigationSupported()) {
            createHolderPresentation(isStart, appUpdate, appointmentPendingAction)
        } else {
            createLegacyPresentation(isStart, appUpdate, appointmentPendingAction)
        }
    }

    private fun createLegacyPresentation(
        isStart: Boolean,
        appUpdate: AppInfo,
        appointmentPendingAction: StartScreenInfoResponse.RequiredAction?,
    ): SplashDestinationState.Destination {
        val updateType = appUpdate.appUpdate
        return when {
            // A mandatory update overrides isStart, so isStart = true with MANDATORY still yields
            // the update destination.
            updateType == UpdateType.MANDATORY -> SplashDestinationState.Destination.MandatoryUpdateDestination(
                presentation = presentationFactory.createMandatoryUpdatePresentation(),
            )

            // Only the start screen receives the pending action; activation gets the update link,
            // new customer products and functionalities instead.
            isStart -> SplashDestinationState.Destination.StartScreenDestination(
                holder = startPresentationHolderFactory.create(
                    quickActionType = findQuickAction(quickActionName),
                    updateType = updateType,
                    pendingAction = appointmentPendingAction,
                ),
            )

            else -> SplashDestinationState.Destination.ActivationDestination(
                holder = profileActivationPresentationHolderFactory.createActivationView(
                    quickActionType = findQuickAction(quickActionName),
                    updateType = updateType,
                    updateUrl = appUpdate.proposalLink,
                    updatedInfoStartItem = appUpdate.newCustomerProducts,
                    includeMotds = appUpdate.functionalities,
                ),
            )
        }
    }

    /**
     * Compares lowercased enum names with the lowercased input, so a name differing only in letter
     * case still matches; a null or unknown name gives null.
     */
    private fun findQuickAction(quickActionName: String?) =
        QuickActionModel.QuickActionType.values().find { it.name.lowercase() == quickActionName?.lowercase() }

    private fun createHolderPresentation(
        isStart: Boolean,
        appUpdate: AppInfo,
        appointmentPendingAction: StartScreenInfoResponse.RequiredAction?,
    ): SplashDestinationState.Destination.AuthorizationDestination {
        val updateType = appUpdate.appUpdate
        // Uses the same precedence as the legacy builder but produces AuthorizationAction2 values
        // instead of destinations.
        val authorizationAction = when {
            updateType == UpdateType.MANDATORY -> AuthorizationAction2.MandatoryAppUpdate(
                presentation = presentationFactory.createMandatoryUpdatePresentation(),
            )

            isStart -> AuthorizationAction2.Start(
                holder = startPresentationHolderFactory.create(
                    quickActionType = findQuickAction(quickActionName),
                    updateType = updateType,
                    pendingAction = appointmentPendingAction,
                ),
            )

            else -> AuthorizationAction2.ProfileActivation(
                holder = profileActivationPresentationHolderFactory.createActivationView(
                    quickActionType = findQuickAction(quickActionName),
                    updateType = updateType,
                    updateUrl = appUpdate.proposalLink,
                    updatedInfoStartItem = appUpdate.newCustomerProducts,
                    includeMotds = appUpdate.functionalities,
                ),
            )
        }

        // The chosen action is handed to the confirm-interaction presentation, which is the only
        // thing the returned destination carries.
        val presentation = presentationFactory.createConfirmInteractionPresentation(
            action = authorizationAction,
        )

        return SplashDestinationState.Destination.AuthorizationDestination(
            presentation = presentation,
        )
    }
}
