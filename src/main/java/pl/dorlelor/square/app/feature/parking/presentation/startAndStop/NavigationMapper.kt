/*
 * Maps ActivateParking to an action that sends the user to login first, and queues the agreement
 * step as a pending navigation task.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop

import pl.dorlelor.square.app.common.navigation.service.NavigationTask
import pl.dorlelor.square.app.common.navigation.service.PendingNavigation
import pl.dorlelor.square.app.di.AppPresentationFactory
import pl.dorlelor.square.app.widget.Placeholder

class NavigationMapper(
    private val presentationFactory: AppPresentationFactory,
    private val navigationService: PendingNavigation,
) : StartAndStopFactory {

    override fun create(entity: Placeholder): StartAndStopAction? = when (entity) {
        is StartAndStopEntity.ActivateParking -> {
            // Stored before the login action is returned. When run, the task opens the agreement
            // screen with the parking activation presentation.
            navigationService.setPendingTask(NavigationTask.UserParamsTask { factory, router ->
                router.navigateToAgreement(factory.parkingActivation())
            })
            StartAndStopAction.ActivateParkingsWithLogin(presentationFactory.createLoginPresentation())
        }
        else -> null
    }
}
