/*
 * Supplies the vehicle list screen with its state, title, refresh hooks and action handling. The
 * UI state is a GuardedTask that loads vehicles from ParkingVehicleSource and maps them through
 * VehicleListMapper. Refresh and domain-result access are delegated to RefreshListener, and
 * actions are delegated to VehicleListInteractionHandler.
 */
package pl.dorlelor.square.app.feature.parking.presentation.vehicleList

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.parking.domain.VehicleListResponse
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.feature.parking.repository.ParkingVehicleSource
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class VehicleListPresenter internal constructor(
  private val repository: ParkingVehicleSource,
  private val presentationRefresher: RefreshListener,
  private val interactionHandler: VehicleListInteractionHandler
) : BasePresentation(), VehicleListScreen {

  override fun getUiState(): GuardedTask =
    GuardedTask {
      // Runs only when the returned task is executed. The repository result is cast to
      // VehicleListResponse before mapping.
      VehicleListMapper.toPresentation(repository.getSettings() as VehicleListResponse)
    }

  override fun getDomainResult(): StateHolder<*>
    = presentationRefresher.domainResult

  override fun refresh() = presentationRefresher.refresh()

  override fun getWidget(): RichText =
    Translations.ParkingTranslations.vehicleList().title()

  /**
   * Pure delegation, so every action handled by this screen ends up in the interaction handler's
   * when block.
   */
  override fun create(entity: Placeholder): VehicleListEffect {
    return interactionHandler.create(entity)
  }
}
