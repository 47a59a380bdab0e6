/*
 * Builds the activation view state shown after the splash screen: a welcome-screen presentation
 * plus an optional destination opened on top of it. The update check chooses the destination first
 * and the quick action second, and every presentation comes from the shared
 * AppPresentationFactory.
 */
package pl.dorlelor.square.app.feature.splash

import pl.dorlelor.square.app.di.AppPresentationFactory
import pl.dorlelor.square.app.feature.application.update.domain.AppInfoResponse
import pl.dorlelor.square.app.feature.application.update.domain.NewCustomerProduct
import pl.dorlelor.square.app.feature.application.update.domain.UpdateType
import pl.dorlelor.square.app.feature.quickactions.QuickActionModel
import pl.dorlelor.square.app.feature.quickactions.QuickActionModel.QuickActionType.CONTACT
import pl.dorlelor.square.app.feature.user.activation.presentation.ActivationScreenFactory
import pl.dorlelor.square.app.feature.user.activation.presentation.ActivationViewState2

class SplashActivationFactory(
    private val appPresentationFactory: AppPresentationFactory,
) : ActivationScreenFactory {

    override fun createActivationView(
        quickAction: QuickActionModel.QuickActionType?,
        appUpdate: UpdateType,
        title: String?,
        list: List<NewCustomerProduct>?,
        functionalities: AppInfoResponse.Functionalities
    ) = ActivationViewState2(
            activationPresentation = appPresentationFactory
                .createWelcomeScreenPresentation(title = title, list = list, functionalities = functionalities),
            destination = createUpdatePresentation(quickAction, appUpdate)
        )

    /**
     * The optional update prompt wins only when no quick action was requested. A quick action, or
     * any other update type, defers to createQuickActionPresentation.
     */
    private fun createUpdatePresentation(
        quickAction: QuickActionModel.QuickActionType?,
        appUpdate: UpdateType,
    ): ActivationViewState2.Destination? =
        if (appUpdate == UpdateType.OPTIONAL && quickAction == null) {
            ActivationViewState2.Destination.OptionalAppUpdate(appPresentationFactory.createOptionalUpdatePresentation())
        } else {
            createQuickActionPresentation(quickAction)
        }

    private fun createQuickActionPresentation(
        quickAction: QuickActionModel.QuickActionType?,
    ): ActivationViewState2.Destination? = when (quickAction) {
        // Only CONTACT maps to a destination here. Any other quick action, or null, yields no
        // destination, so the welcome screen is shown alone.
        CONTACT -> ActivationViewState2
            .Destination
            .ContactDashboard(appPresentationFactory.createContactDashboardPresentation())
        else -> null
    }
}
