/*
 * Handles a start-screen block reason by triggering the matching data-source fetch, then resets
 * the shared start state to Loading.
 */
package pl.dorlelor.square.app.feature.start.domain

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.start.repository.HistoryState
import pl.dorlelor.square.app.feature.start.repository.StartDataSource
import pl.dorlelor.square.app.feature.start.repository.StartStateHolder

class StartScreenStateUseCase(
    private val mutableStartStateHolderRepository: StartStateHolder,
    private val availableFundsEncouragementRepository: StartDataSource,
) : ParamSuspendUseCase<StartBlockReason, Unit> {

    /**
     * Delegates to setState so callers can use either the generic use-case entry point or the
     * direct method.
     */
    override suspend fun execute(param: StartBlockReason) = setState(param)

    suspend fun setState(reason: StartBlockReason) {
        // Only AVAILABLE_FUNDS_DISABLED and NO_LOGIN trigger a fetch, and each triggers a
        // different call; any other reason goes straight to the state reset.
        when (reason) {
            StartBlockReason.AVAILABLE_FUNDS_DISABLED -> availableFundsEncouragementRepository.fetchStartSettings()
            StartBlockReason.NO_LOGIN                 -> availableFundsEncouragementRepository.fetchStartInfo()
            else                                      -> Unit
        }
        // Runs only after the selected fetch returns, so it applies to every reason; if the fetch
        // throws, the state is left unchanged.
        mutableStartStateHolderRepository.state().value = HistoryState.Loading
    }
}
