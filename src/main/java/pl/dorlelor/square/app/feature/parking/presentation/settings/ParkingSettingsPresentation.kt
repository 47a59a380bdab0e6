/*
 * Turns the current parking settings into the settings screen's view state, and maps navigation
 * placeholders to settings actions. toState depends on the plate and parking flag that the
 * getContent task caches. Until that task has run, the flag stays false and the plate null, so
 * toState acts as if no parking were active.
 */
package pl.dorlelor.square.app.feature.parking.presentation.settings

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.factory.ParkingPresentationFactory
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.parking.ParkingSettings
import pl.dorlelor.square.app.feature.parking.repository.ParkingCurrentSource
import pl.dorlelor.square.app.feature.vas.settings.SettingsAction
import pl.dorlelor.square.app.feature.vas.settings.VasSettingsView
import pl.dorlelor.square.app.feature.vas.settings.complaints.VasComplaintsView
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

class ParkingSettingsPresentation(
    private val presentationFactory: ValueSupplier<AppComponent>,
    private val repository: ParkingCurrentSource,
    private val factory: ParkingPresentationFactory,
    private val presentationRefresher: RefreshListener
) : BasePresentation(), VasSettingsView, ActionPresentation {

    /**
     * Copied from the last fetched settings by getContent; it picks the Retry argument and the
     * Close branch.
     */
    private var parkingActive: Boolean = false
    private var plate: String? = null

    /**
     * Delegates to the refresher, so this screen exposes the refresher's domain state holder.
     */
    override fun getDomainResult(): StateHolder<*> = presentationRefresher.getDomainResult()

    /**
     * The task assumes fetchAll returns ParkingSettings. Both apply steps store fields as side
     * effects before mapping, so each run refreshes the cached plate and flag.
     */
    override fun getContent(): GuardedTask = GuardedTask {
        (repository.fetchAll() as ParkingSettings)
            .apply { plate = clientId }
            .apply { parkingActive = isParkingInProgress }
            .let { item -> VasSettingsMapper().toViewState(item) }
    }

    override fun toState(entity: Placeholder): SettingsAction = when (entity) {
        is ParkingSettingsNavigation.Open -> SettingsAction.Activate(
            factory.createParkingAgreementDetailsPresentation()
        )
        is ParkingSettingsNavigation.Retry -> SettingsAction.ChangeParkingServiceStatus(
            factory.createParkingSettingsPresentation(parkingActive)
        )
        is ParkingSettingsNavigation.Close -> if (parkingActive) SettingsAction.DisplayPopup(
            DialogPresentation(
                null,
                null,
                Translations.ParkingTranslations.settings.changeAccountDisablePopup,
                Translations.ParkingTranslations.vehicleDetails.ok()
            )
        ) else SettingsAction.ChangeAccount(
            factory.createParkingAgreementPresentation()
        )
        is ParkingSettingsNavigation.Dismiss -> SettingsAction.Complaints(createComplaintsScreen())
        else -> SettingsAction.NoAction
    }

    /**
     * orEmpty turns a null plate into an empty string, so complaints can open before any settings
     * were fetched.
     */
    private fun createComplaintsScreen(): VasComplaintsView = presentationFactory.get()
        .createComplaints(plate.orEmpty())
}
