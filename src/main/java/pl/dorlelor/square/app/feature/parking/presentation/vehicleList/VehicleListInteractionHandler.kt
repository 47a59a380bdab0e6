/*
 * Translates vehicle list actions into effects: screen-opening actions build presenters through
 * AppComponent, and data-changing actions become GuardedTasks that call ParkingVehicleSource and
 * then publish an EventBus event. Removal takes two steps. RemoveVehicle yields a dialog whose
 * positive button carries ConfirmRemoveVehicle, and that action must come back through create to
 * produce the delete task.
 */
package pl.dorlelor.square.app.feature.parking.presentation.vehicleList

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.parking.domain.ParkingTab
import pl.dorlelor.square.app.feature.parking.repository.ParkingVehicleSource
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

class VehicleListInteractionHandler internal constructor(
  private val presentationFactory: AppComponent,
  private val repository: ParkingVehicleSource,
  private val eventRepository: EventBus
) : BasePresentation(), VehicleListFactory {

  /**
   * Only pattern matches on the entity, and nothing here touches the repository directly. Any
   * Placeholder not listed, including DismissAction and ShowVehicleDetails, falls through to
   * NoEffect.
   */
  override fun create(entity: Placeholder): VehicleListEffect {
    return when (entity) {
      is VehicleListAction.AddVehicle -> {
        // A null vehicleResponse opens the details screen for a new vehicle. EditVehicle below
        // passes the existing vehicle to the same factory call instead.
        VehicleListEffect.ShowDetailsEffect(
          presentation = presentationFactory.createParkingVehicleDetailsPresentation(stateHasData = true, vehicleResponse = null)
        )
      }
      is VehicleListAction.ShowVehicleOptions -> {
        VehicleListEffect.ShowOptionsEffect(
          parkingVehicleOptionsPresentation = presentationFactory
            .createVehicleOptionsPresenter(entity.vehicle)
        )
      }
      is VehicleListAction.EditVehicle -> {
        VehicleListEffect.ShowDetailsEffect(
          presentation = presentationFactory.createParkingVehicleDetailsPresentation(
            stateHasData = true,
            vehicleResponse = entity.vehicle,
          )
        )
      }
      is VehicleListAction.RemoveVehicle -> {
        // The dialog is built eagerly from the id and plate, and no deletion happens at this step.
        VehicleListEffect.ShowDialogEffect(
          dialogModel = buildDialogModel(entity.vehicleId, entity.licensePlate)
        )
      }
      is VehicleListAction.ConfirmRemoveVehicle -> {
        VehicleListEffect.RunAction(
          GuardedTask {
            // The tab-changed event is published only after deleteVehicle returns. If the deletion
            // throws, no event is sent.
            repository.deleteVehicle(entity.vehicleId)
            eventRepository.publish(EventBusEvent.ParkingEvent.ParkingTabChanged(ParkingTab.CARS))
          }
        )
      }
      is VehicleListAction.SetVehicleAsDefault -> {
        VehicleListEffect.RunAction(
          GuardedTask {
            val vehicle = entity.vehicle
            // requireNotNull throws IllegalArgumentException for a vehicle without an id. The
            // mapper never attaches this action to such a vehicle, because it builds the
            // background badge only when vehicleId is non-null. The update request is built with
            // isDefault set to true.
            repository.updateVehicleDetails(requireNotNull(vehicle.vehicleId), VehicleListMapper.toAddRequest(vehicle))
            eventRepository.publish(EventBusEvent.ParkingEvent.ParkingReset)
          }
        )
      }
      else -> {
        // Returning NoEffect instead of throwing lets unrelated placeholders pass through
        // harmlessly.
        VehicleListEffect.NoEffect
      }
    }
  }

  /**
   * The positive button routes the vehicle id back into create as ConfirmRemoveVehicle. The
   * negative button is given no action.
   */
  private fun buildDialogModel(vehicleId: String, licensePlate: String) =
    DialogPresentation(
      title = Translations.ParkingTranslations
        .vehicleList()
        .removePopupTitle(),
      text = Translations.ParkingTranslations
        .vehicleList()
        .removePopupPrompt(licensePlate),
      positiveButton = TextAction(
        text = Translations.ParkingTranslations
          .vehicleList()
          .removePopupRemove(),
        action = VehicleListAction.ConfirmRemoveVehicle(vehicleId),
      ),
      negativeButton = TextAction(
        text = Translations.ParkingTranslations
          .vehicleList()
          .removePopupCancel()
      )
    )
}
