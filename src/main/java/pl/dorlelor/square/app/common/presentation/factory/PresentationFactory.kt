/*
 * Declares, beyond the inherited feature factories, one builder per app-level screen, each taking
 * the input its screen starts from and returning that screen's presentation type. The inputs
 * differ by screen: a ticket or parking status, a recovery process type, a launch destination, a
 * validation mode, or the welcome screen's title, product list and functionalities. Every builder
 * but the validation-method one is a plain call; that one suspends, so it can only be reached from
 * a coroutine or another suspending function.
 */
package pl.dorlelor.square.app.common.presentation.factory

import pl.dorlelor.square.app.feature.activation.credentialsrecovery.CredentialsRecoveryPresenter
import pl.dorlelor.square.app.feature.activation.credentialsrecovery.CredentialsRecoveryProcessType
import pl.dorlelor.square.app.feature.activation.permission.PermissionView
import pl.dorlelor.square.app.feature.application.update.domain.AppInfoResponse
import pl.dorlelor.square.app.feature.application.update.domain.NewCustomerProduct
import pl.dorlelor.square.app.feature.application.update.mandatory.presentation.MandatoryUpdateScreen
import pl.dorlelor.square.app.feature.application.update.optional.presentation.OptionalUpdateScreen
import pl.dorlelor.square.app.feature.migration.MigrationScreen2
import pl.dorlelor.square.app.feature.parking.ParkingStatus
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopScreen2
import pl.dorlelor.square.app.feature.splash.SplashDestinationState
import pl.dorlelor.square.app.feature.tickets.TicketStatus
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListScreen
import pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod.SelectValidationMethodScreen
import pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod.ValidationMode
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenPresenter

/**
 * The app-level presentations: the feature factories of AppPresentationFactory plus the splash,
 * activation and update screens. di.AppPresentationFactory implements it.
 */
interface PresentationFactory : AppPresentationFactory {
    /**
     * Takes no argument, like the optional update builder below, so the screen gets nothing from
     * its caller.
     */
    fun createMandatoryUpdatePresentation(): MandatoryUpdateScreen

    fun createOptionalUpdatePresentation(): OptionalUpdateScreen

    fun createMigrationPresentation(): MigrationScreen2

    /**
     * The status passed in is the only input the tickets list is given here.
     */
    fun createTicketsListPresentation(status: TicketStatus): TicketsListScreen

    /**
     * title and list may be null, while functionalities must always be passed.
     */
    fun createWelcomeScreenPresentation(title: String?, list: List<NewCustomerProduct>?, functionalities: AppInfoResponse.Functionalities): WelcomeScreenPresenter

    fun createStartAndStopPresentation(status: ParkingStatus): StartAndStopScreen2

    /**
     * The caller hands in the splash destination to continue the launch to once this screen is
     * done with it.
     */
    fun createPermissionPresentation(continueLaunchDestination: SplashDestinationState.Destination): PermissionView

    fun createCredentialsRecoveryPresentation(processType: CredentialsRecoveryProcessType): CredentialsRecoveryPresenter

    /**
     * The only suspending member of this interface, so a caller outside a coroutine must launch
     * one to get the screen.
     */
    suspend fun resolveSelectValidationMethod(mode: ValidationMode): SelectValidationMethodScreen
}
