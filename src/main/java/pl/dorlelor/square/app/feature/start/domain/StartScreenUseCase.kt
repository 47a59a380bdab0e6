/*
 * Builds the start screen's state from the user's mobile profile and a remote info call, and
 * publishes it into the state holder's state, message and required-action values. execute first
 * resets those values, then fetches info only when a profile exists, and falls back to offline
 * shortcuts when no response arrives. With a response, it writes the shortcuts, quick actions and
 * required action, then tries four funds rules in a fixed order; the first rule that matches stops
 * the run. The companion mapper turns the funds amount or percent into a HistoryState carrying the
 * chosen history.
 */
package pl.dorlelor.square.app.feature.start.domain

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.mobileprofile.domain.MobileProfileModel
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.feature.quickactions.QuickActionsListener
import pl.dorlelor.square.app.feature.start.domain.StartScreenInfoResponse.RequiredAction
import pl.dorlelor.square.app.feature.start.repository.HistoryState
import pl.dorlelor.square.app.feature.start.repository.StartDataSource
import pl.dorlelor.square.app.feature.start.repository.StartRemoteSource
import pl.dorlelor.square.app.feature.start.repository.StartStateHolder

/**
 * Takes no arguments and returns the fetched response, or null when there is no profile or the
 * fetch gives nothing. Its results are the values written into the shared state holder.
 */
class StartScreenUseCase(
    private val mutableStartStateHolderRepository: StartStateHolder,
    private val startRepository: StartRemoteSource,
    private val availableFundsEncouragementRepository: StartDataSource,
    private val mobileProfileRepository: MobileProfileDataSource,
    private val quickActionsService: QuickActionsListener,
) : NoArgUseCase<StartScreenInfoResponse?> {

    /**
     * The private extension is reachable only inside this class and gives every rule the same
     * amount-or-percent mapping.
     */
    private companion object {

        // Amount takes precedence over percent; with neither the state stays loading.
        fun StartScreenInfoResponse.mapToStartState(
            history: HistoryState.History,
        ) = when {
            availableFunds.amount != null -> {
                HistoryState.Amount(
                    amount = availableFunds.amount,
                    history = history,
                )
            }

            availableFunds.percent != null -> {
                // Percent is narrowed with toInt() because HistoryState.Percent holds an Int.
                HistoryState.Percent(
                    percent = availableFunds.percent.toInt(),
                    history = history,
                )
            }

            else -> HistoryState.Loading
        }
    }

    override suspend fun execute(): StartScreenInfoResponse? {
        // The reset runs before any suspension, so observers see Loading, no message and UNDEFINED
        // while the fetch is in progress.
        resetState()

        val mobileProfileModel = mobileProfileRepository.getStatus()
        // A null profile skips the network call, and the response stays null.
        val response = mobileProfileModel?.let {
            startRepository.fetchInfo(
                login = it.login,
            )
        }

        when {
            // applyNoResponseState returns true exactly when response is null, so execute returns
            // null there.
            applyNoResponseState(response, mobileProfileModel) -> return response
            // This branch is never reached, but it lets the compiler treat response as non-null
            // below.
            response == null -> error("Response shouldn't be null here.")
        }

        updateStartItems(response)
        // A failing quick-actions listener is logged and swallowed, so it never stops the state
        // rules that follow.
        createQuickActions(response)
        updateRequiredAction(response)

        // The first state that applies wins.
        when {
            showAvailableFunds(response) -> return response
            showFundsEncouragement(response) -> return response
            applyResponseState(response) -> return response
            applyAvailableFunds(response) -> return response
        }

        // If no rule matches, for example when funds are enabled, noLogin is true, the start flags
        // are false and there are operations, the state stays Loading from the reset.
        return response
    }

    private fun resetState() {
        mutableStartStateHolderRepository.state().value = HistoryState.Loading
        mutableStartStateHolderRepository.message().value = null
        mutableStartStateHolderRepository.requiredAction().value = RequiredAction.UNDEFINED
    }

    private fun applyNoResponseState(
        response: StartScreenInfoResponse?,
        model: MobileProfileModel?,
    ): Boolean {
        if (response == null) {
            mutableStartStateHolderRepository.state().value = HistoryState.Loading
            // Without a profile there are no offline shortcuts, so the message becomes an empty
            // list rather than null.
            mutableStartStateHolderRepository.message().value = model?.offlineShortcuts ?: emptyList()
            mutableStartStateHolderRepository.requiredAction().value = RequiredAction.UNDEFINED
            return true
        }
        return false
    }

    private fun createQuickActions(response: StartScreenInfoResponse) {
        try {
            quickActionsService.onOperationsChanged(response.permittedOperations)
        } catch (exception: Exception) {
            SquareLogger.info("Cannot create QuickActions (Application icon shortcuts)", exception)
        }
    }

    private fun updateRequiredAction(response: StartScreenInfoResponse) {
        mutableStartStateHolderRepository.requiredAction().value = response.requiredAction
    }

    private fun updateStartItems(response: StartScreenInfoResponse) {
        mutableStartStateHolderRepository.message().value = response.shortcuts
    }

    private fun applyResponseState(response: StartScreenInfoResponse): Boolean {
        val isEnabled = response.availableFunds.enabled

        when {
            // noTransactions is checked before the empty-list case, so a response with both set
            // gets the Error history.
            isEnabled && response.availableFunds.noTransactions -> {
                mutableStartStateHolderRepository.state().value = response.mapToStartState(
                    history = HistoryState.History.Error,
                )
            }

            isEnabled && response.availableFunds.lastOperations.isEmpty() -> {
                mutableStartStateHolderRepository.state().value = response.mapToStartState(
                    history = HistoryState.History.Empty,
                )
            }

            else -> return false
        }
        return true
    }

    /**
     * Because this rule runs before applyResponseState, an enabled response with noLogin and the
     * start flags set shows Failure even when noTransactions is true.
     */
    private suspend fun showFundsEncouragement(response: StartScreenInfoResponse): Boolean {
        val isEnabled = response.availableFunds.enabled
        val isLoaded = response.availableFunds.noLogin

        // fetchStartFlags is awaited on every call, even when the response checks alone would
        // already fail.
        val shouldShowPartialAvailableFunds =
            availableFundsEncouragementRepository.fetchStartFlags()
        if (isEnabled && isLoaded && shouldShowPartialAvailableFunds) {
            mutableStartStateHolderRepository.state().value = HistoryState.Failure
            return true
        }
        return false
    }

    /**
     * This is the only rule that needs funds to be disabled. It sets the plain Empty state, not an
     * Empty history.
     */
    private suspend fun showAvailableFunds(response: StartScreenInfoResponse): Boolean {
        val isEnabled = response.availableFunds.enabled
        val isPending = response.availableFunds.encouragementVisible

        // fetchStartData is also awaited before the response checks, so it runs on every execute
        // that gets this far.
        val shouldShowPartialAvailableFunds =
            availableFundsEncouragementRepository.fetchStartData()

        if (!isEnabled && isPending && shouldShowPartialAvailableFunds) {
            mutableStartStateHolderRepository.state().value = HistoryState.Empty
            return true
        }
        return false
    }

    private fun applyAvailableFunds(response: StartScreenInfoResponse): Boolean {
        val isEnabled = response.availableFunds.enabled
        val isLoading = !response.availableFunds.noTransactions
        val isLoaded = !response.availableFunds.noLogin
        val transactions = !response.availableFunds.lastOperations.isEmpty()

        // All four conditions must hold. With operations present, this rule can only match when
        // noTransactions and noLogin are both false.
        if (isEnabled && isLoading && isLoaded && transactions) {
            mutableStartStateHolderRepository.state().value = response.mapToStartState(
                history = HistoryState.History.Content(
                    transactions = response.availableFunds.lastOperations,
                ),
            )
            return true
        }
        return false
    }
}
