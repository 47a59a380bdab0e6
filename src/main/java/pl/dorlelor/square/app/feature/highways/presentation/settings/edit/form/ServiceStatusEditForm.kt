/*
 * Offers a choice of highway service status and turns the current choice into an edit result. The
 * status bridge starts from the given status, the list section is built from that bridge, and
 * getState reads the pick back from it. Only an INACTIVE pick yields a confirmation carrying a
 * guarded task that runs the confirm operation and maps its outcome; every other pick leaves the
 * edit idle.
 */
package pl.dorlelor.square.app.feature.highways.presentation.settings.edit.form

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction.HighwaysAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.highway.HighwayStatus
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.EditResult
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.SelectionSection
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.form.bridge.ServiceStatusBridge
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.form.model.SettingsFormModelFactory
import pl.dorlelor.square.app.feature.highways.repository.HighwaysFullRepository

class ServiceStatusEditForm(
    lifecycle: Lifecycle,
    private val serviceStatus: HighwayStatus,
    private val highwaysRepository: HighwaysFullRepository,
    private val executeOperationUseCase: PostprocessedUseCase,
    private val authorizationResultFactory: (HighwaysAction.VehicleAction) -> ProcessResultMapper
) {

    private val bridge = ServiceStatusBridge(
        lifecycle = lifecycle,
        serviceStatus = serviceStatus
    )

    val form: SelectionSection = SettingsFormModelFactory.createListForm(bridge)

    fun getState(): EditResult {
        // Throws IllegalArgumentException when nothing is selected, so getState needs the list to
        // hold a value.
        val selected = requireNotNull(bridge.model.selectedValue())
        val action = HighwaysAction.VehicleAction.Confirm
        // Built on every call, even when the pick is not INACTIVE and the parameters go unused.
        val param = ExecuteOperationUseCaseParams(
            highwayAction = action,
            onFetchProcess = highwaysRepository::fetchSummary
        )
        // Example: a pick of INACTIVE returns ConfirmEdition wrapping the task from launchAction,
        // while any other status gives Idle.
        return when (selected) {
            HighwayStatus.INACTIVE -> EditResult.ConfirmEdition(launchAction(param, action))
            else -> EditResult.Idle
        }
    }

    private fun launchAction(
        params: ExecuteOperationUseCaseParams,
        action: HighwaysAction.VehicleAction
    ): GuardedTask = GuardedTask {
        // Both the operation and the mapping sit in the try, so an ApiException from either one is
        // wrapped in a CompletedResult and mapped by the mapper for the same action.
        try {
            executeOperationUseCase.process(params)
                    .let(authorizationResultFactory(action)::mapResult)
        } catch (ex: ApiException) {
            ConfirmationResult.CompletedResult(ex)
                    .let(authorizationResultFactory(action)::mapResult)
        }
    }

}
