/*
 * Drives vehicle removal in two steps through createScreen. A RemoveVehicle action yields a
 * confirmation dialog, and its positive button carries a ConfirmRemoveVehicle for the same
 * vehicle. That action, passed back into createScreen, yields a Result holding a GuardedTask that
 * deletes the vehicle through the repository. The factory-built mapper then turns the outcome into
 * the screen result. Building the dialog never touches the repository, so deletion only happens
 * after the confirm action comes back.
 */
package pl.dorlelor.square.app.feature.highways.presentation

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.highways.domain.VehicleBrowseResponseItem
import pl.dorlelor.square.app.feature.highways.domain.VehicleOperationResultData
import pl.dorlelor.square.app.feature.highways.repository.HighwaysFullRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

/**
 * The factory is called again for each outcome with an action describing the vehicle, so each
 * mapping gets its own mapper.
 */
open class HighwaysPresenter(
    private val removeAuthorizationResultFactory: (FeatureAction.HighwaysAction.RemoveVehicle) -> ProcessResultMapper,
    private val repository: HighwaysFullRepository,
) : BasePresentation(), HighwaysScreenFactory {
    private fun runRemoveVehicle(item: VehicleBrowseResponseItem) = GuardedTask {
        // Only plate, manufacturer and model are copied, and operators keeps its null default.
        val action = FeatureAction.HighwaysAction.RemoveVehicle(
            VehicleOperationResultData(
                plateNumber = item.plateNumber,
                manufacturer = item.manufacturer,
                model = item.model,
            )
        )
        // API failures become a CompletedResult of the exception, so success and failure go through the same
        // mapper. Only ApiException is caught, and other exceptions leave the task.
        try {
            // Deletion is keyed by the item's id, while the plate number only appears in the
            // dialog text and the action.
            val confirmation = repository.deleteVehicle(item.id)

            removeAuthorizationResultFactory(action).mapResult(confirmation)
        } catch (exception: ApiException) {
            removeAuthorizationResultFactory(action).mapResult(ConfirmationResult.CompletedResult(exception))
        }
    }

    /**
     * The message names the vehicle by plate number. The cancel button has no action, and
     * cancelable lets the user dismiss the dialog without confirming.
     */
    private fun buildRemoveDialog(item: VehicleBrowseResponseItem): DialogPresentation {
        return DialogPresentation(
            title = Translations.MiscTranslations.removeVehicleDialog().title(),
            text = Translations.MiscTranslations.removeVehicleDialog().message(item.plateNumber),
            positiveButton = TextAction(
                text = Translations.MiscTranslations.removeVehicleDialog().confirm(),
                action = HighwaysVehicleAction.ConfirmRemoveVehicle(item)
            ),
            negativeButton = TextAction(
                text = Translations.MiscTranslations.removeVehicleDialog().cancel()
            ),
            cancelable = true
        )
    }

    /**
     * Any placeholder that is not one of the two remove actions maps to None.
     */
    override fun createScreen(entity: Placeholder) = when (entity) {
        is HighwaysVehicleAction.RemoveVehicle -> HighwaysViewAction.Dialog(buildRemoveDialog(entity.vehicle))
        is HighwaysVehicleAction.ConfirmRemoveVehicle -> HighwaysViewAction.Result(runRemoveVehicle(entity.vehicle))
        else -> HighwaysViewAction.None
    }
}
