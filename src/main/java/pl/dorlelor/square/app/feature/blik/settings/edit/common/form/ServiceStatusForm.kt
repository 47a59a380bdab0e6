/*
 * Saves the incoming-requests service status chosen in a checkbox group. Construction builds an
 * IncomingRequestsBridge and derives the screen model from it once. On submit the form waits for
 * the group's first non-null selection and puts that status into both the action and the
 * repository update. It gets its result mapper from a factory that also takes the status, so
 * mapping can depend on what was chosen.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.common.form

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterNotNull
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.blik.settings.edit.EditScreenModel
import pl.dorlelor.square.app.feature.blik.settings.edit.common.EditParams
import pl.dorlelor.square.app.feature.blik.settings.edit.common.bridge.IncomingRequestsBridge
import pl.dorlelor.square.app.feature.blik.settings.edit.common.mapper.BlikSettingsEditMapper
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge

internal class ServiceStatusForm(
    lifecycle: Lifecycle,
    entryModel: EditParams.EditType.IncomingRequests,
    private val blikRepository: BlikApiService,
    private val authorizationResultFactory: (status: BlikDetailsResponse.ServiceStatus) -> ProcessResultMapper,
    private val executeOperationUseCase: PostprocessedUseCase,
) : BlikSettingsEditForm {

    private val presenterBridge = IncomingRequestsBridge(lifecycle, entryModel)
    private val settings = BlikSettingsEditMapper.mapServiceStatus(presenterBridge)

    override suspend fun submitForm(): PresentationResult {
        // Suspends until a non-null selection arrives and takes only the first. A value that is
        // not a ServiceStatus throws ClassCastException here.
        val value = presenterBridge.list.selection().changes().filterNotNull().first() as BlikDetailsResponse.ServiceStatus
        val operation = ExecuteOperationUseCaseParams(
            action = FeatureAction.BlikAction.IncomingRequestAction.IncomingRequests(value),
            operation = { blikRepository.updateServiceStatus(value) },
        )

        // Built before execute, from the same value as the action and the update, so all three use
        // the same status.
        val authorizationResult = authorizationResultFactory(value)
        val useCaseResult = executeOperationUseCase.execute(operation)

        return authorizationResult.mapResult(useCaseResult)
    }

    /**
     * Returns the one model built at construction.
     */
    override fun getFormState(): EditScreenModel = settings
}

// The group's selection under the names this form reads it by.
/** The option the user has checked: the group's selection flow (each box's status once it is checked). */
private fun CheckboxGroupBridge.selection() = valueFlow

/**
 * This is an unchecked cast, so filterNotNull and the cast in submitForm decide what counts as a
 * selection.
 */
private fun ValidationStateSource.changes(): Flow<Any?> = validationState as Flow<Any?>
