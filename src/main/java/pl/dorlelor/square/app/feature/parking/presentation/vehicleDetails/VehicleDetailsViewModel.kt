/*
 * Drives the add or edit vehicle screen: it picks the title, builds the form when the
 * parkingSession task runs, and turns add and edit actions into asynchronous tasks that send the
 * form's request through the repository. Each task maps the reply with a freshly made result
 * mapper, posts a parking event and wraps the outcome as ShowAddVehicleResult.
 */
package pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails

import pl.dorlelor.square.app.api.ConditionalResponseException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse
import pl.dorlelor.square.app.feature.parking.repository.ParkingVehicleSource
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class VehicleDetailsViewModel(
    private val editable: Boolean,
    private val vehicle: VehicleResponse?,
    private val repository: ParkingVehicleSource,
    private val authorizationResultFactory: () -> ProcessResultMapper,
    private val eventRepository: EventBus,
) : BasePresentation(), VehicleDetailsScreen2 {

    /**
     * This is set only when the parkingSession task runs. The add and edit tasks call
     * form.buildRequest(), so that task must run first.
     */
    private lateinit var form: VehicleRequestBuilder

    /**
     * A null vehicle means adding, so the plain title is shown; otherwise the edit title is used.
     */
    override val summaryWidget: RichText =
        with(Translations.ParkingTranslations.vehicleDetails) { if (vehicle == null) title() else titleEdit() }

    /**
     * The getter makes a new task on each read; each run replaces form, so later add or edit tasks
     * use the builder from the latest run.
     */
    override val parkingSession: GuardedTask
        get() = GuardedTask {
            form = VehicleRequestBuilder(editable, vehicle, lifecycle)
            form.formState
        }

    override fun createPresenter(entity: Placeholder): VehicleDetailsEvent {
        return when (entity) {
            is VehicleDetailsAction.AddVehicle -> VehicleDetailsEvent.DataVerificationAsync(GuardedTask {
                try {
                    val request = form.buildRequest()
                    val authResultFactory = authorizationResultFactory()
                    // The reply is cast to ConfirmationResult, and the event is posted only after
                    // mapResult returns without throwing.
                    authResultFactory.mapResult(repository.addVehicle(request) as ConfirmationResult).also {
                        eventRepository.post(EventBusEvent.ParkingEvent.ParkingClosed)
                    }
                } catch (conditionException: ConditionalResponseException) {
                    // A ConditionalResponseException from the call is wrapped as a completed
                    // result and mapped, with no parking event posted.
                    authorizationResultFactory().mapResult(ConfirmationResult.CompletedResult(conditionException))
                }.let { VehicleDetailsEvent.ShowAddVehicleResult(it) }
            })
            is VehicleDetailsAction.EditVehicle -> VehicleDetailsEvent.DataVerificationAsync(GuardedTask {
                // Unlike adding, this task has no catch, so a ConditionalResponseException leaves
                // the task; a successful edit posts ParkingReset rather than ParkingClosed, yet
                // still yields ShowAddVehicleResult.
                val request = form.buildRequest()
                val authResultFactory = authorizationResultFactory()
                val vehicleId = entity.idVehicle
                authResultFactory.mapResult(repository.updateVehicleDetails(vehicleId, request) as ConfirmationResult).also {
                    eventRepository.post(EventBusEvent.ParkingEvent.ParkingReset)
                }.let { VehicleDetailsEvent.ShowAddVehicleResult(it) }
            })
            else -> handleUnhandledInteraction(entity) { VehicleDetailsEvent.Dismissed }
        }
    }
}
