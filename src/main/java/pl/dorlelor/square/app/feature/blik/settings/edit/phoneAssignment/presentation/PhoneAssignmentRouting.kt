package pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation

import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.blik.domain.alias.AliasAction
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.blik.settings.phoneAssignment.PhoneAssignmentState
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams

class PhoneAssignmentRouting(
    private val action: AliasAction,
    private val blikPhoneAssignmentUseCase: PostprocessedUseCase,
    private val authorizationResultFactory: (AliasAction) -> ProcessResultMapper,
    private val blikRepository: BlikApiService
) : PhoneAssignmentPresenter {

    /**
     * Runs updateAlias only through the use case, tagged as PhoneAssignment for this action; the
     * raw result is then mapped into a state.
     */
    override suspend fun loadPhoneAssignment(): PresentationResult {
        return blikPhoneAssignmentUseCase.execute(
            ExecuteOperationUseCaseParams(
                actionType = FeatureAction.BlikAction.PhoneAssignment(action),
                operation = { blikRepository.updateAlias(action) }
            )
        ).let {
            // The mapper is built for the same action that was sent.
            authorizationResultFactory(action).mapResult(it)
        }
    }

    /**
     * Always Idle here, whatever submit returned.
     */
    override fun getPhoneAssignmentTarget(): PhoneAssignmentState
        = PhoneAssignmentState.Idle
}
